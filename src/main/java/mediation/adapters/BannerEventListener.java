package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.R;

import t8.l_2;

/**
 * Updates the host test-suite fragment's banner controls. Each callback acts only when placementId
 * matches the fragment's placement; events for other placements are ignored.
 */
public final class BannerEventListener implements BannerListener {

    public final BannerPlacementDetailsFragment host;

    public BannerEventListener(BannerPlacementDetailsFragment host) {
        this.host = host;
    }

    @Override
    public final void onRequestStart(String placementId) {
        l_2.g(placementId, "placementId");
        TestSuitePlacement testSuitePlacement = host.getTestSuitePlacement();
        testSuitePlacement.getClass();
        l_2.g(placementId, "otherId");
        if (l_2.c(testSuitePlacement.idString, placementId)) {
            PlacementDetailsFragment placementDetailsFragment = host;
            RequestStatusViews requestStatusViews = placementDetailsFragment.placementRequestStatus;
            // A null view field makes the method throw instead of skipping the update.
            if (requestStatusViews == null) {
                l_2.r("placementRequestStatus");
                throw null;
            }
            // 0 is View.VISIBLE and 8 is View.GONE: request status shows while the no-fill
            // container hides.
            requestStatusViews.container.setVisibility(0);
            View view = placementDetailsFragment.auctionNoFillContainer;
            if (view == null) {
                l_2.r("auctionNoFillContainer");
                throw null;
            }
            view.setVisibility(8);
        }
    }

    @Override
    public final void onShow(
        final String placementId,
        final ImpressionData impressionData
    ) {
        l_2.g(placementId, "placementId");
        l_2.g(impressionData, "impressionData");
        Logger.debug("TS - onShow: " + placementId);
        TestSuitePlacement testSuitePlacement = host.getTestSuitePlacement();
        testSuitePlacement.getClass();
        l_2.g(placementId, "otherId");
        if (!l_2.c(testSuitePlacement.idString, placementId)) return;

        final BannerPlacementDetailsFragment host = this.host;
        host.getClass();
        l_2.g(impressionData, "impressionData");
        l_2.g(impressionData, "impressionData");
        // Auction winner details are updated through runDelayed, not immediately.
        PlacementDetailsFragment.runOnMainThreadDelayed(new AuctionWinnerUpdater(
            host,
            impressionData
        ));

        // After a show the spinner hides and the banner placeholder appears; destroy is enabled
        // and show disabled, each with a matching background.
        View view = host.progressSpinnerPlacementShow;
        if (view == null) {
            l_2.r("progressSpinnerPlacementShow");
            throw null;
        }
        view.setVisibility(8);
        View view1 = host.bannerSpacePlaceHolderView;
        if (view1 == null) {
            l_2.r("bannerSpacePlaceHolderView");
            throw null;
        }
        view1.setVisibility(0);

        View destroyButton = host.destroyPlacementButton;
        if (destroyButton == null) {
            l_2.r("destroyPlacementButton");
            throw null;
        }
        boolean isEnabled = true;
        destroyButton.setEnabled(isEnabled);

        View destroyButton1 = host.destroyPlacementButton;
        if (destroyButton1 == null) {
            l_2.r("destroyPlacementButton");
            throw null;
        }
        destroyButton1.setBackgroundResource(R.drawable.fb_ts_button_background_default);

        View showButton = host.showPlacementButton;
        if (showButton != null) {
            isEnabled = false;
            showButton.setEnabled(isEnabled);
        } else {
            l_2.r("showPlacementButton");
            throw null;
        }
        View showButton1 = host.showPlacementButton;
        if (showButton1 != null) {
            showButton1.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        } else {
            l_2.r("showPlacementButton");
            throw null;
        }
    }

    @Override
    public final void onError(final String placementId, BannerError error) {
        l_2.g(placementId, "placementId");
        l_2.g(error, "error");
        TestSuitePlacement testSuitePlacement = host.getTestSuitePlacement();
        testSuitePlacement.getClass();
        l_2.g(placementId, "otherId");
        // Only an error on this placement resets the buttons.
        if (l_2.c(testSuitePlacement.idString, placementId)) {
            host.resetPlacementButtons();
        }
    }

    @Override
    public final void onLoad(final String placementId) {
        // Only logged; visible state changes happen in onShow.
        l_2.g(placementId, "placementId");
        Logger.debug("TS - onLoad: " + placementId);
    }

    @Override
    public final void onClick(final String placementId) {
        // Clicks are not handled.
        l_2.g(placementId, "placementId");
    }
}
