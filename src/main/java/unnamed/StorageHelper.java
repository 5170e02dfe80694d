package unnamed;

import android.content.Context;

/** MainActivity only constructs it. */
public class StorageHelper {

    public StorageHelper(Context context) {
    }
}
