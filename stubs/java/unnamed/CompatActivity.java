package unnamed;

import android.app.Activity;

/** Stands in for the support library's compat activity, the editor's base class. */
public class CompatActivity extends Activity {
}
