/*
 * Forwards rewarded ad events to a FullScreenPlacementFragment and acts only on events whose
 * placement id string equals the fragment's current placement. Request start, availability,
 * unavailability and hide map to the fragment's requesting, ready, unavailable and reset states.
 * Show, show failure, click and completion only check their arguments.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.concurrent.ExecutionException;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedPlacementListener2 implements RewardedListener {
    public final FullScreenPlacementFragment fragment;

    public RewardedPlacementListener2(FullScreenPlacementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        // The placement is read again on each event and compared by idString, so events for any
        // other placement are ignored.
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            this.fragment.showRequestingState();
        }
    }

    @Override
    public void onAvailable(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            try {
                // never thrown; they keep the checked catches below valid
                if (false) {
                    throw (InterruptedException) null;
                }
                if (false) {
                    throw (ExecutionException) null;
                }
                // Impression data is fetched from the fragment on availability rather than taken
                // from the callback; checkNotNull makes a null result throw instead of reaching
                // showPlacementReady.
                ImpressionData data = this.fragment.getImpressionData();
                Intrinsics.checkNotNull(data);
                this.fragment.showPlacementReady(data);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            } catch (ExecutionException executionException) {
                executionException.printStackTrace();
            }
        }
    }

    @Override
    public void onUnavailable(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            // Returns the buttons to a state where a new request can be made, while the no-fill
            // display is posted with a delay.
            this.fragment.showUnavailableState();
        }
    }

    /**
     * No screen change on show; the buttons stay as showPlacementReady left them until the ad is
     * hidden.
     */
    @Override
    public void onShow(String placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
    }

    @Override
    public void onShowFailure(String placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
    }

    @Override
    public void onClick(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
    }

    @Override
    public void onHide(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(placement.idString, placementId)) {
            // Hiding the shown ad returns the screen to idle, which enables the request button
            // again.
            this.fragment.resetRequestStatus();
        }
    }

    /**
     * The completion flag is not used.
     */
    @Override
    public void onCompletion(String placementId, boolean completion) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
    }
}
