/*
 * Relays FairBid interstitial events to a test-suite placement screen. Every handler first rejects
 * a null placement id. The availability, hide, request-start and unavailability handlers then
 * compare that id with the fragment's own placement and ignore events for any other placement. A
 * match drives the fragment's state: request start shows the requesting state, availability shows
 * the ready state with impression data, unavailability shows the unavailable state and hide resets
 * the request status. Click, show and show-failure events only check their arguments.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.concurrent.ExecutionException;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialEventListener implements InterstitialListener {
    
    /**
     * The screen whose state these callbacks change; it is read again on every event, so its
     * current placement is always the one compared.
     */
    public final FullScreenPlacementFragment owner;
    
    public InterstitialEventListener(FullScreenPlacementFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public final void onAvailable(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = owner.getTestSuitePlacement();
        placement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        // Only an exact string match counts, so events for other placements reaching this listener
        // are dropped.
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            FullScreenPlacementFragment fragment = owner;
            fragment.getClass();
            try {
                if (false) {
                    throw (InterruptedException) null;
                }
                if (false) {
                    throw (ExecutionException) null;
                }
                // Impression data must be present once the ad is available; checkNotNull throws a
                // NullPointerException before showPlacementReady runs if it is null.
                ImpressionData data = fragment.getImpressionData();
                Intrinsics.checkNotNull(data);
                fragment.showPlacementReady(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public final void onClick(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
    }
    
    @Override
    public final void onHide(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = owner.getTestSuitePlacement();
        placement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            // Hiding the shown ad puts the screen's request status back to its reset state.
            owner.resetRequestStatus();
        }
    }
    
    @Override
    public final void onRequestStart(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = owner.getTestSuitePlacement();
        placement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            owner.showRequestingState();
        }
    }
    
    /**
     * Show events carry impression data but change no state here; they only enforce non-null
     * arguments.
     */
    @Override
    public final void onShow(String placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
    }
    
    /**
     * Show failures are likewise only checked for non-null arguments and otherwise ignored.
     */
    @Override
    public final void onShowFailure(String placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
    }
    
    @Override
    public final void onUnavailable(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = owner.getTestSuitePlacement();
        placement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            owner.showUnavailableState();
        }
    }
    
}
