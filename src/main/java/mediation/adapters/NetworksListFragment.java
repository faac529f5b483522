/*
 * Lists the networks from the mediation analysis of the status repository. Each row shows the
 * network name over its status message, followed by one line per integration issue. Tapping a row
 * opens NetworkDetailsFragment for that name, but only when the build holds a matching adapter.
 * The detail screen replaces the current fragment and goes on the back stack, so Back returns to
 * this list.
 */
package mediation.adapters;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fyber.fairbid.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test Suite networks list: one row per configured network with how its start went and the
 * integration issues found for it. A network whose adapter the build holds opens its own screen.
 */
public final class NetworksListFragment extends ListFragment {

    private static final String NAME = "name";
    private static final String STATUS = "status";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Map<String, String>> rows = new ArrayList<>();
        AdNetworkSelection mediationAnalysis = ServiceLocator.INSTANCE.getAdapterStatusRepository().getMediationAnalysis();
        // Before there is any analysis, the list stays empty and the empty text shows.
        if (mediationAnalysis != null) {
            for (AdapterStatus network : mediationAnalysis.relevantNetworks) {
                StringBuilder status = new StringBuilder(network.getStatusMessage());
                // Each issue adds a line, so a status with two issues fills three lines of the
                // second text view.
                for (String issue : network.getIssues()) {
                    status.append('\n').append(issue);
                }
                Map<String, String> row = new HashMap<>();
                row.put(NAME, network.name);
                row.put(STATUS, status.toString());
                rows.add(row);
            }
        }
        setEmptyText("No networks are configured yet");
        setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{NAME, STATUS}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onListItemClick(ListView list, View row, int position, long id) {
        // The rows are the maps built above, so the name is read back from the NAME key.
        String name = ((Map<String, String>) list.getItemAtPosition(position)).get(NAME);
        // A tap on a network without an adapter does nothing, because the detail screen needs one.
        if (NetworkDetailsFragment.adapterFor(name) != null) {
            Bundle arguments = new Bundle();
            arguments.putString("NETWORK_NAME", name);
            NetworkDetailsFragment networkScreen = new NetworkDetailsFragment();
            networkScreen.setArguments(arguments);
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, networkScreen)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
