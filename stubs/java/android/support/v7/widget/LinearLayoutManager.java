package android.support.v7.widget;

import android.content.Context;

/** Stands in for the support library's LinearLayoutManager: tells RecyclerView the orientation. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    public LinearLayoutManager(Context context) {
    }

    // The project only passes reverseLayout false.
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        horizontal = orientation == HORIZONTAL;
    }
}
