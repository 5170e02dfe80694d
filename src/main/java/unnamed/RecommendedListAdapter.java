/*
 * Adapts the list to a ListView, reusing convertView when one is given and inflating the list item
 * layout otherwise. Binding is split in two. The static bind sets the icon, the name and a click
 * that opens the app's link, and the grid adapter shares it. getView then adds the rating bar.
 * Icons load asynchronously through RecommendedApi.loadIcon, which tags the view with the URL so
 * that a reused row ignores an icon that arrives late.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.GarriTro.HijabFashion.R;
import com.GarriTro.HijabFashion.model.RecommendedBean;

import java.util.List;

/** The recommended list: icon, name and rating of each app; a tap opens its link. */
public class RecommendedListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecommendedBean> apps;

    public RecommendedListAdapter(Context context, List<RecommendedBean> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public RecommendedBean getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes whenever the list's order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.recommended_list_item, parent, false);
        RecommendedBean app = apps.get(position);
        // Runs on every call, including reused views, so the icon, name and click always follow
        // the current position.
        bind(view, app);
        ((RatingBar) view.findViewById(R.id.recommended_rating)).setRating(app.getmRating());
        return view;
    }

    /** Shared with the grid: icon, name, and a tap that opens the app's link. */
    static void bind(View view, final RecommendedBean app) {
        RecommendedApi.loadIcon((ImageView) view.findViewById(R.id.recommended_icon), app.getIcon());
        ((TextView) view.findViewById(R.id.recommended_name)).setText(app.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink()));
                // The list gets the application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A link that no installed activity can open makes startActivity throw
                // ActivityNotFoundException.
                v.getContext().startActivity(intent);
            }
        });
    }
}
