package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.concurrent.ExecutionException;

/**
 * Rewarded callbacks for FullScreenPlacementFragment. Each handler compares the callback's
 * placement id with the fragment placement's idString and ignores other placements. onShow,
 * onShowFailure, onClick and onCompletion only check their arguments.
 */
public final class RewardedPlacementListener2 implements RewardedListener {
    public final FullScreenPlacementFragment fragment;

    public RewardedPlacementListener2(FullScreenPlacementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(String placementId) {
        t8.l_2.g(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        t8.l_2.g(placementId, "otherId");
        if (t8.l_2.c(placement.idString, placementId)) {
            this.fragment.showRequestingState();
        }
    }

    @Override
    public void onAvailable(String placementId) {
        t8.l_2.g(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        t8.l_2.g(placementId, "otherId");
        if (t8.l_2.c(placement.idString, placementId)) {
            try {
                // never thrown; they keep the checked catches below valid
                if (false) {
                    throw (InterruptedException) null;
                }
                if (false) {
                    throw (ExecutionException) null;
                }
                // Impression data is read from the fragment when the placement becomes available,
                // not taken from the callback.
                ImpressionData data = this.fragment.getImpressionData();
                t8.l_2.d(data);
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
        t8.l_2.g(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        t8.l_2.g(placementId, "otherId");
        if (t8.l_2.c(placement.idString, placementId)) {
            this.fragment.showUnavailableState();
        }
    }

    @Override
    public void onShow(String placementId, ImpressionData impressionData) {
        t8.l_2.g(placementId, "placementId");
        t8.l_2.g(impressionData, "impressionData");
    }

    @Override
    public void onShowFailure(String placementId, ImpressionData impressionData) {
        t8.l_2.g(placementId, "placementId");
        t8.l_2.g(impressionData, "impressionData");
    }

    @Override
    public void onClick(String placementId) {
        t8.l_2.g(placementId, "placementId");
    }

    @Override
    public void onHide(String placementId) {
        t8.l_2.g(placementId, "placementId");
        TestSuitePlacement placement = this.fragment.getTestSuitePlacement();
        t8.l_2.g(placementId, "otherId");
        // Hiding the ad returns the screen to its initial state, so the placement can be requested
        // again.
        if (t8.l_2.c(placement.idString, placementId)) {
            this.fragment.resetRequestStatus();
        }
    }

    @Override
    public void onCompletion(String placementId, boolean completion) {
        t8.l_2.g(placementId, "placementId");
    }
}
