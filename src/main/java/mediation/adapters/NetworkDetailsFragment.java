/*
 * Builds the Test Suite screen for the network named by the NETWORK_NAME argument. It looks up the
 * network's adapter and start status, then wraps a TestSuiteNetworkController in an
 * AdListObservable and a TestModeNotifier. Event-bus messages arriving on the main thread then
 * update the rows: instance lists come in on codes 33 to 35 and fetch errors on codes 9 to 11. A
 * MergeAdapter stacks an optional test-mode row over three instance lists. onDestroyView removes
 * those receivers again, together with the notifier's code-8 receiver.
 */
package mediation.adapters;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.Arrays;

import kotlin.Pair;

/**
 * Test Suite screen of one network: its test-mode switch, then its instances in the configured
 * placements (waterfall, programmatic, then additional ones), each with request and show. Fetch
 * errors of the instances show as toasts.
 */
public final class NetworkDetailsFragment extends Fragment {

    /**
     * Holds the controller and its three instance lists; observers added in onViewCreated redraw
     * the rows when these change.
     */
    public AdListObservable adList;
    public TestModeNotifier testModeNotifier;
    /**
     * Kept in a field so that the same callback object can be unregistered, because each new
     * method reference would be a different object.
     */
    private final Handler.Callback fetchErrorCallback = this::onFetchError;

    /** The adapter of the network with this marketing name, or null when the build holds none. */
    public static NetworkAdapter adapterFor(String marketingName) {
        for (NetworkAdapter adapter : NetworkAdapterRegistry.getInstance().getAdapters()) {
            // Matches on the marketing name, and the first match wins. NetworksListFragment opens
            // this screen only when the result is not null.
            if (adapter.getMarketingName().equals(marketingName)) {
                return adapter;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fb_fragment_placements_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String name = getArguments().getString("NETWORK_NAME");
        // The adapter is used below without a null check; this relies on the list screen opening
        // this one only when adapterFor found an adapter.
        NetworkAdapter adapter = adapterFor(name);
        AdapterStatus status = ServiceLocator.INSTANCE.getAdapterStatusRepository().forName(name);
        view.findViewById(R.id.back).setOnClickListener(v -> getFragmentManager().popBackStack());
        view.findViewById(R.id.TestSuite_CloseImageButton).setOnClickListener(v -> getActivity().finish());
        ((TextView) view.findViewById(R.id.placements_header)).setText(name);
        ((TextView) view.findViewById(R.id.placements_header_2)).setText(status.getStatusMessage());
        view.findViewById(R.id.placement_name_search).setVisibility(View.GONE);

        // The controller posts its instance lists (codes 33 to 35) and its test mode (code 8) to
        // the main thread, where the receivers registered here take them.
        adList = new AdListObservable();
        adList.placementId = adapter.getMarketingName();
        adList.adContext = new TestSuiteNetworkController(adapter,
                ServiceLocator.INSTANCE.getMediationConfig().getSdkConfiguration());
        testModeNotifier = new TestModeNotifier(adList.adContext, status);
        adList.auctionSettings = testModeNotifier;
        for (int code = 33; code <= 35; code++) {
            EventBus.registerReceiver(code, adList.messageHandler);
        }
        // Codes 9 to 11 are the fetch-failure messages that onFetchError shows as toasts.
        for (int code = 9; code <= 11; code++) {
            EventBus.registerReceiver(code, fetchErrorCallback);
        }

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Picking an option in the row goes to applyTestMode; the notifier's shouldSetTestMode is
        // also handed to the row.
        TestModeRowAdapter testModeRow = new TestModeRowAdapter(inflater, testModeNotifier::applyTestMode,
                testModeNotifier.shouldSetTestMode);
        testModeRow.selectedOption = adList.adContext.testModeInfo;
        // When the notifier reports a new test mode, the row's selection is rebuilt from its value
        // and enabled flag, then redrawn.
        testModeNotifier.addObserver((observable, arg) -> {
            testModeRow.selectedOption = new Pair<>(testModeNotifier.testModeValue, testModeNotifier.testModeEnabled);
            testModeRow.notifyDataSetChanged();
        });
        PlacementListAdapter waterfall = new PlacementListAdapter(inflater);
        PlacementListAdapter programmatic = new PlacementListAdapter(inflater);
        PlacementListAdapter additional = new PlacementListAdapter(inflater);
        for (PlacementListAdapter instances : Arrays.asList(waterfall, programmatic, additional)) {
            // Only a started network can request and show.
            instances.showActions = status.isReady();
        }
        // Each update replaces the rows of all three lists: primary holds the waterfall instances,
        // secondary the programmatic ones and tertiary the additional ones.
        adList.addObserver((observable, arg) -> {
            waterfall.placements = adList.primaryAds;
            programmatic.placements = adList.secondaryAds;
            additional.placements = adList.tertiaryAds;
            for (PlacementListAdapter instances : Arrays.asList(waterfall, programmatic, additional)) {
                instances.notifyDataSetChanged();
            }
        });
        MergeAdapter rows = new MergeAdapter();
        // The test-mode row is included only for adapters that support test mode; the order of
        // this list is the on-screen order.
        rows.addAdapters(adapter.hasTestMode() ? Arrays.asList(testModeRow, waterfall, programmatic, additional)
                : Arrays.asList(waterfall, programmatic, additional));
        ((ListView) view.findViewById(R.id.placements_list)).setAdapter(rows);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (int code = 33; code <= 35; code++) {
            EventBus.unregisterReceiver(code, adList.messageHandler);
        }
        for (int code = 9; code <= 11; code++) {
            EventBus.unregisterReceiver(code, fetchErrorCallback);
        }
        // Also drops the notifier's test-mode receiver for code 8.
        EventBus.unregisterReceiver(8, testModeNotifier.messageCallback);
    }

    /** Code 9 carries an instance id and its fetch failure, 10 the id of an instance with no fill, 11 an id and an error. */
    private boolean onFetchError(Message message) {
        String text;
        // A no-fill message carries only the instance id in obj, so the id is printed directly.
        if (message.what == 10) {
            text = message.obj + ": no fill";
        } else {
            Pair<?, ?> error = (Pair<?, ?>) message.obj;
            Object detail = error.getSecond();
            // A FetchFailure shows its message, and any other detail shows in its string form.
            // Example: id 12 with a FetchFailure whose message is "Timeout" shows "12: Timeout".
            text = error.getFirst() + ": " + (detail instanceof FetchFailure ? ((FetchFailure) detail).getMessage() : detail);
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        // Returning true marks the message as handled.
        return true;
    }
}
