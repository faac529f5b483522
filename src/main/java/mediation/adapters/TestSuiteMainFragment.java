/*
 * Main screen of a test suite: inflates its layout, caches its views, fills in version and app id
 * text and wires three clicks. Android calls onCreateView, then onViewCreated, which stores the
 * view references, then onActivityCreated, which uses them, so text and listeners are set only
 * after the views are cached. Networks and Placements each replace the fragment_frame container
 * and add to the back stack, so Back returns here; Close finishes the host activity.
 */
package mediation.adapters;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

public final class TestSuiteMainFragment extends Fragment {

    public TextView sdkVersionTextView;
    public TextView appIdTextView;
    public View networksLayout;
    public View placementsLayout;
    public View closeImage;
    public View rootView;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Formats a fixed SDK version string into the localised resource template.
        this.sdkVersionTextView.setText(sdkVersionTextView.getContext().getString(R.string.fb_ts_sdk_version, "3.41.0"));
        String appId = "Unknown";

        // The host passes the app id as the FB_APPID argument; without it "Unknown" is shown.
        if (getArguments() != null) {
            String appId2 = getArguments().getString("FB_APPID");
            if (appId2 != null) {
                appId = appId2;
            }
        }

        this.appIdTextView.setText(this.appIdTextView.getContext().getString(R.string.fb_ts_main_screen_app_id_text, appId));
        // Each listener passes this fragment to a static helper; the helpers do not use the
        // clicked view.
        this.networksLayout.setOnClickListener(v -> openNetworks(this, v));
        this.placementsLayout.setOnClickListener(v -> openPlacements(this, v));
        this.closeImage.setOnClickListener(v -> closeScreen(this, v));
        // Applies shared styling to the status and placements sections through the stored root
        // view.
        TestSuiteViewsKt.styleStatusView(this.rootView, true);
        TestSuiteViewsKt.stylePlacementsView(this.rootView, true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fb_fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the styling calls in onActivityCreated.
        this.rootView = view;
        View findViewById = view.findViewById(R.id.sdk_version);
        this.sdkVersionTextView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.app_id);
        this.appIdTextView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.TestSuite_StatusFrame);
        this.networksLayout = findViewById3;
        View findViewById4 = view.findViewById(R.id.TestSuite_Placements);
        this.placementsLayout = findViewById4;
        View findViewById5 = view.findViewById(R.id.TestSuite_Close);
        this.closeImage = findViewById5;
    }

    /**
     * Passing null to addToBackStack records the transaction without a name.
     */
    public static final void openNetworks(TestSuiteMainFragment fragment, View view) {
        fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, new NetworksListFragment())
                .addToBackStack(null)
                .commit();
    }

    public static final void openPlacements(TestSuiteMainFragment fragment, View view) {
        fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, new PlacementsListFragment())
                .addToBackStack(null)
                .commit();
    }

    public static final void closeScreen(TestSuiteMainFragment fragment, View view) {
        // Ends the whole host activity rather than popping one fragment.
        fragment.getActivity().finish();
    }
}
