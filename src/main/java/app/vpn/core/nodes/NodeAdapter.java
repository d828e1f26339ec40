package app.vpn.core.nodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import c.d.a.a.a.a_2;

import com.elrarel.alib.appsrc.SpMainApp;
import com.elrarel.vpps.sper.R;

import java.util.List;

/**
 * Rows of the server list: each node's flag, country name and whether it is selected.
 */
public class NodeAdapter extends a_2<NodeItem> {

    public NodeAdapter(List<NodeItem> items) {
        super(R.layout.node_item, items);
    }

    @Override
    public void convert(View view, NodeItem item) {
        ((ImageView) view.findViewById(R.id.node_img)).setImageDrawable(SpMainApp.getFlagDrawable(view.getContext(), item.countryCode));
        ((TextView) view.findViewById(R.id.node_txt)).setText(SpMainApp.getCountryName(item.countryCode));
        ((RadioButton) view.findViewById(R.id.node_sel)).setChecked(item.selected);
    }

    public void clearSelection() {
        for (int i = 0; i < getItemCount(); i++)
            if (g0(i).selected)
                setSelected(i, false);
    }

    public void setSelected(int position, boolean selected) {
        g0(position).selected = selected;
        notifyItemChanged(position);
    }
}
