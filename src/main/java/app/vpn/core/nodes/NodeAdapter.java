/*
 * Binds NodeItem rows for a BaseQuickAdapter list. Selection lives in the NodeItem objects
 * themselves, and setSelected changes one item and redraws just that row.
 */
package app.vpn.core.nodes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import com.elrarel.alib.appsrc.SpMainApp;
import com.elrarel.vpps.sper.R;

import java.util.List;

/**
 * Rows of the server list: each node's flag, country name and whether it is selected.
 */
public class NodeAdapter extends BaseQuickAdapter<NodeItem, QuickViewHolder> {

    public NodeAdapter(List<NodeItem> items) {
        super(items);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.node_item, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, NodeItem item) {
        // The flag and the name both come from the item's country code through SpMainApp.
        holder.<ImageView>getView(R.id.node_img).setImageDrawable(SpMainApp.getFlagDrawable(holder.itemView.getContext(), item.countryCode));
        holder.<TextView>getView(R.id.node_txt).setText(SpMainApp.getCountryName(item.countryCode));
        holder.<RadioButton>getView(R.id.node_sel).setChecked(item.selected);
    }

    public void clearSelection() {
        // Only rows that are currently selected are changed, so only they are redrawn; calling
        // setSelected(i, true) afterwards leaves exactly one row selected.
        for (int i = 0; i < getItemCount(); i++)
            if (getItem(i).selected)
                setSelected(i, false);
    }

    public void setSelected(int position, boolean selected) {
        // The item is changed in place, and notifyItemChanged rebinds only that position.
        getItem(position).selected = selected;
        notifyItemChanged(position);
    }
}
