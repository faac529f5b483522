/*
 * Feeds a list view with network instances for the placement details screen. updateItems replaces
 * the whole backing list and asks for a redraw. newView inflates the platform's two-line list row,
 * and bindView writes the network, instance id, status and price into its two text views.
 */
package mediation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of network instances on the placement details screen: network and instance id on the
 * first line, request status and price on the second.
 */
public final class InstanceListAdapter extends InflatedListAdapter<TestSuiteNetworkInstance> {

    public List<TestSuiteNetworkInstance> items = new ArrayList<>();

    public InstanceListAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public final void updateItems(List<TestSuiteNetworkInstance> newItems) {
        // The list is kept as given, not copied. notifyDataSetChanged has to follow so the view
        // reads getCount and the rows again.
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with its instance across updateItems.
        return position;
    }

    @Override
    public TestSuiteNetworkInstance resolveItem(int position) {
        return items.get(position);
    }

    @Override
    public View newView(LayoutInflater inflater, int type, ViewGroup parent) {
        return inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, TestSuiteNetworkInstance instance) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(instance.networkName + " - " + instance.id);
        String status = instance.requestStatus.toString();
        // A price of zero or below is left out: price 1.5 shows "status - 1.5", and price 0 shows
        // the status alone.
        if (instance.price > 0) {
            status = status + " - " + instance.price;
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(status);
    }
}
