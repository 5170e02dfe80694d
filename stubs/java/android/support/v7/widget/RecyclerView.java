/*
 * Builds a holder for every item at once, each time the adapter or layout manager is set, and
 * never reuses them, unlike the support library, which creates holders only for visible items and
 * recycles them.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the support library's RecyclerView: one holder per item (no recycling), laid out in a
 * scroller as a horizontal strip, a vertical list or a grid.
 */
public class RecyclerView extends FrameLayout {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Without a layout manager this stub shows a vertical list; the support library's
        // RecyclerView lays out nothing then.
        LayoutManager manager = layoutManager != null ? layoutManager : new LayoutManager();
        Context context = getContext();
        ViewGroup content;
        FrameLayout scroller;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (manager.horizontal) {
            scroller = new HorizontalScrollView(context);
        } else {
            scroller = new ScrollView(context);
        }
        if (manager.span > 0) {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(manager.span);
            content = grid;
        } else {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(manager.horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            content = line;
        }
        scroller.addView(content, manager.horizontal ? wrap : match, manager.horizontal ? match : wrap);
        addView(scroller, match, match);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(content, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            View item = holder.itemView;
            if (manager.span > 0) {
                // Each column takes an equal share of the width.
                GridLayout.LayoutParams cell = item.getLayoutParams() instanceof GridLayout.LayoutParams
                        ? (GridLayout.LayoutParams) item.getLayoutParams() : new GridLayout.LayoutParams();
                cell.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                cell.width = 0;
                item.setLayoutParams(cell);
            }
            content.addView(item);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's adapter position, -1 when it has none. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Without a manager the list is vertical. */
    public static class LayoutManager {
        boolean horizontal;
        int span;

        LayoutManager() {
        }
    }
}
