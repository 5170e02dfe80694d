/*
 * Wraps the private app_prefs SharedPreferences file with string and boolean setters and a string
 * getter, and exposes the key names callers pass in. Writes use apply, so the values update in
 * memory at once and reach disk asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences and their keys. */
public class AppPreferences {
    public final String appVersionKey = "app_version";
    public final String lastUpdateKey = "last_update";
    public final String recommendedDataKey = "recommended_data";
    public final String exitConfirmedKey = "exit_confirmed";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
