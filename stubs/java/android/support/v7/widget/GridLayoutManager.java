package android.support.v7.widget;

import android.content.Context;

/** Stands in for the support library's GridLayoutManager: tells RecyclerView the column count. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        span = spanCount;
    }
}
