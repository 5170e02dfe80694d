/*
 * Feeds a RecyclerView from a list of RecommendedBean, using the grid item layout. Binding is
 * delegated to RecommendedListAdapter.bind, so the grid shows icon and name and shares the list's
 * tap behaviour, but has no rating. The holder keeps no view references, so each bind looks the
 * views up by id again.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.GarriTro.HijabFashion.R;
import com.GarriTro.HijabFashion.model.RecommendedBean;

import java.util.List;

/** The exit dialog's grid: icon and name of each app; a tap opens its link. */
public class RecommendedGridAdapter extends RecyclerView.Adapter<RecommendedGridAdapter.Holder> {
    private final Context context;
    private final List<RecommendedBean> apps;

    public RecommendedGridAdapter(Context context, List<RecommendedBean> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recommended_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecommendedListAdapter.bind(holder.itemView, apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
