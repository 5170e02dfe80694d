package android.support.v7.app;

import android.app.Activity;

/** Stands in for the support library's AppCompatActivity, the editor's base class. */
public class AppCompatActivity extends Activity {
}
