package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stands in for the support library's ContextCompat resource getters; hands on to the platform. */
public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
