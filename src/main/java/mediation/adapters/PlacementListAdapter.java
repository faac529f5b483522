/*
 * Feeds a ListView of placements. Each row's layout is picked by ad type, banner rows versus
 * full-screen rows. resolveItem builds one view binder per placement and caches it by
 * PlacementData, and bindView fills the icon, type label and instance name. The action area of a
 * row is shown, and wired to its binder, only while showActions is true.
 */
package mediation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PlacementListAdapter extends InflatedListAdapter {

    /**
     * Starts empty, so getCount is 0 until a list is assigned; every position argument indexes
     * into this list.
     */
    public List<PlacementObserver> placements = Collections.emptyList();
    /**
     * Keyed by PlacementData, so a placement gets the same binder back on every rebind as long as
     * its key compares equal.
     */
    public Map<TestSuiteNetworkController.PlacementData, PlacementViewBinder<?>> viewCache = new java.util.HashMap<>();
    public boolean showActions;

    public PlacementListAdapter(LayoutInflater inflater) {
        super(inflater);
        this.showActions = false;
    }

    @Override
    public int getCount() {
        return placements.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View newView(LayoutInflater inflater, int viewType, ViewGroup viewGroup) {
        View view = null;
        // Any view type other than 1 or 2 leaves the view null; getItemViewType only ever returns
        // those two.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.fb_row_full_screen_placement, viewGroup, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.fb_row_banner_placement, viewGroup, false);
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // The types are 1 and 2; ListView needs every type below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        PlacementObserver observer = placements.get(position);
        // Banner placements use type 2 and every other ad type uses type 1, matching the two
        // layouts in newView.
        return observer.placementData.adType == Constants.AdType.BANNER ? 2 : 1;
    }

    @Override
    public final Object resolveItem(int position) {
        PlacementObserver observer = placements.get(position);
        TestSuiteNetworkController.PlacementData placementData = observer.placementData;
        PlacementViewBinder<?> cached = viewCache.get(placementData);
        // A binder is made on first request: BannerViewHolder for banners, AdViewStateBinder
        // otherwise. The observer must then be a BannerController2 or a CachedAdController
        // respectively, or the cast throws ClassCastException.
        if (cached == null) {
            if (placementData.adType == Constants.AdType.BANNER) {
                cached = new BannerViewHolder((BannerController2) observer);
            } else {
                cached = new AdViewStateBinder((CachedAdController) observer);
            }
            viewCache.put(placementData, cached);
        }
        return cached;
    }

    @Override
    public final void bindView(View view, Object item) {
        PlacementViewBinder<?> viewBinder = (PlacementViewBinder<?>) item;
        TestSuiteNetworkController.PlacementData placementData = viewBinder.viewModel.placementData;
        ImageView icon = (ImageView) view.findViewById(R.id.placement_icon);
        TextView type = (TextView) view.findViewById(R.id.placement_type);
        switch (placementData.adType) {
            case BANNER:
                icon.setImageResource(R.drawable.fb_ic_banner);
                type.setText(view.getResources()
                    .getString(R.string.fb_ts_network_placement_type_banner,
                        placementData.placement.isMrec() ? "MREC" : "SMART")
                );
                break;
            case INTERSTITIAL:
                icon.setImageResource(R.drawable.fb_ic_interstitial);
                type.setText(R.string.fb_ts_network_placement_type_interstitial);
                break;
            case REWARDED:
                icon.setImageResource(R.drawable.fb_ic_rewarded);
                type.setText(R.string.fb_ts_network_placement_type_rewarded);
                break;
            // Other ad types leave the icon and label as the recycled row view already had them.
            default:
                break;
        }

        TextView tv = (TextView) view.findViewById(R.id.placement_name);
        tv.setText(placementData.instanceId);

        if (showActions) {
            View actions = view.findViewById(R.id.placement_actions);
            actions.setVisibility(View.VISIBLE);
            // bind is called only when the actions are visible, so with showActions false the
            // binder is never attached to the row.
            viewBinder.bind(view);
        } else {
            View actions = view.findViewById(R.id.placement_actions);
            actions.setVisibility(View.GONE);
        }
    }
}
