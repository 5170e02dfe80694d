package unnamed;

import android.content.Context;

/** Stands in for the multidex installer. Since API 21 the platform loads every dex itself, so it does nothing. */
public final class DexInstaller {
    private DexInstaller() {
    }

    public static void install(Context context) {
    }
}
