package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.ExecutionException;

import mediation.adapters.ImpressionDataInternal;
import mediation.adapters.PlacementFillRequest;
import mediation.adapters.ServiceLocator;

/**
 * Public access to interstitial placements.
 */
public final class Interstitial {

    private Interstitial() {
    }

    /** The listener that hears of the interstitial placements' requests and shows; null for none. */
    public static void setInterstitialListener(InterstitialListener listener) {
        ServiceLocator.INSTANCE.getListenerHandler().interstitialListenerRef.set(listener);
    }

    /**
     * Impression data of the ad that is ready to show for this placement, or null when the
     * placement has no finished fill.
     */
    public static ImpressionData getImpressionData(String placementId) {
        return impressionDataFor(Constants.AdType.INTERSTITIAL, placementId);
    }

    static ImpressionData impressionDataFor(Constants.AdType adType, String placementId) {
        SettableFuture<PlacementFillRequest> fill = ServiceLocator.INSTANCE.getPlacementsHandler()
                .getAuditResultFuture(Integer.parseInt(placementId), adType);
        // Only a finished fill is read, so get() does not block.
        if (fill == null || !fill.isDone()) {
            return null;
        }
        PlacementFillRequest result;
        try {
            result = fill.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
        if (result == null || !result.hasFilled()) {
            return null;
        }
        UserSessionTracker sessionTracker = (UserSessionTracker) ServiceLocator.components.userSessionTracker.getValue();
        return ImpressionDataInternal.ImpressionDataFactory.create(result.networkResult,
                result.networkResult.getPricingValue(), sessionTracker);
    }
}
