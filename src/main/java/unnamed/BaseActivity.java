package unnamed;

import android.app.Activity;

/** Base of the recommended-apps screens. */
public class BaseActivity extends Activity {
}
