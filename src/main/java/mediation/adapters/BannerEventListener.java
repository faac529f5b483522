/*
 * Feeds banner ad callbacks for one test-suite placement into its details fragment. Each callback
 * that changes the screen first compares the event's placement id with the fragment's placement id
 * and ignores other placements. A request start shows the request status and hides the no-fill
 * view. A show schedules the auction-winner update and switches the buttons into the shown state,
 * and an error resets the buttons. A view the fragment has not yet initialised causes an
 * UninitializedPropertyAccessException rather than a silent skip.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.R;
import kotlin.jvm.internal.Intrinsics;

public final class BannerEventListener implements BannerListener {

    public final BannerPlacementDetailsFragment host;

    public BannerEventListener(BannerPlacementDetailsFragment host) {
        this.host = host;
    }

    @Override
    public final void onRequestStart(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement testSuitePlacement = host.getTestSuitePlacement();
        // getClass() throws NullPointerException here when the fragment returns no placement,
        // before any comparison is made.
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        // areEqual is used, so a null idString simply fails to match instead of throwing.
        if (Intrinsics.areEqual(testSuitePlacement.idString, placementId)) {
            PlacementDetailsFragment placementDetailsFragment = host;
            RequestStatusViews requestStatusViews = placementDetailsFragment.placementRequestStatus;
            if (requestStatusViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("placementRequestStatus");
                throw null;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the status container appears and the
            // no-fill container is removed from the layout.
            requestStatusViews.container.setVisibility(0);
            View view = placementDetailsFragment.auctionNoFillContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("auctionNoFillContainer");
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
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        // The id is logged before the placement match, so shows for other placements are logged
        // too.
        Logger.debug("TS - onShow: " + placementId);
        TestSuitePlacement testSuitePlacement = host.getTestSuitePlacement();
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (!Intrinsics.areEqual(testSuitePlacement.idString, placementId)) return;

        final BannerPlacementDetailsFragment host = this.host;
        host.getClass();
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        // The auction-winner update is handed to runOnMainThreadDelayed together with the
        // impression data, so it runs later on the main thread rather than inside this call.
        PlacementDetailsFragment.runOnMainThreadDelayed(new AuctionWinnerUpdater(
            host,
            impressionData
        ));

        // Hiding the spinner and showing the placeholder mark the banner as displayed.
        View view = host.progressSpinnerPlacementShow;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressSpinnerPlacementShow");
            throw null;
        }
        view.setVisibility(8);
        View view1 = host.bannerSpacePlaceHolderView;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerSpacePlaceHolderView");
            throw null;
        }
        view1.setVisibility(0);

        View destroyButton = host.destroyPlacementButton;
        if (destroyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        // After a show the placement can be destroyed but not shown again, and each button's
        // background is switched to match its enabled state.
        boolean isEnabled = true;
        destroyButton.setEnabled(isEnabled);

        View destroyButton1 = host.destroyPlacementButton;
        if (destroyButton1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        destroyButton1.setBackgroundResource(R.drawable.fb_ts_button_background_default);

        View showButton = host.showPlacementButton;
        if (showButton != null) {
            isEnabled = false;
            showButton.setEnabled(isEnabled);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
        View showButton1 = host.showPlacementButton;
        if (showButton1 != null) {
            showButton1.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
    }

    @Override
    public final void onError(final String placementId, BannerError error) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(error, "error");
        TestSuitePlacement testSuitePlacement = host.getTestSuitePlacement();
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(testSuitePlacement.idString, placementId)) {
            // The error itself is neither shown nor logged here; only the buttons are reset.
            host.resetPlacementButtons();
        }
    }

    @Override
    public final void onLoad(final String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        // Loading only logs; no views change and there is no placement id check.
        Logger.debug("TS - onLoad: " + placementId);
    }

    @Override
    public final void onClick(final String placementId) {
        // Clicks are accepted and ignored after the null check.
        Intrinsics.checkNotNullParameter(placementId, "placementId");
    }
}
