/*
 * Routes HyprMX placement callbacks to HyprMXCachedInterstitialAd objects kept in the shared
 * CacheRegistry, finding each ad by its placement name. A successful load completes the ad's fetch
 * future and leaves it in place; a failed load removes it and completes the future with a no fill.
 * Shown and click events leave the displayed entry in place, while close and show failure remove
 * it. A callback whose placement has no entry does nothing.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;

public final class HyprPlacementListener implements PlacementListener {

    /**
     * One listener serves every placement, so each map holds at most one ad per placement name at
     * a time.
     */
    public static final HyprPlacementListener INSTANCE = new HyprPlacementListener();

    /**
     * Despite its name, this field holds the shared CacheRegistry, not a logger.
     */
    public static final CacheRegistry defaultLogger = CacheRegistry.INSTANCE;

    // Load callbacks find the ad among the cached ones, show callbacks among the displayed ones.

    @Override
    public void onAdLoaded(Placement placement) {
        Logger.debug("HyprMXCachedInterstitialAd - onAdLoaded() called for " + placement.getName());
        // The entry is cast to HyprMXCachedInterstitialAd and stays in the map after a successful
        // load.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) defaultLogger.getItems().get(placement.getName());
        if (ad != null) {
            ad.fetchFuture.set(new DisplayableFetchResult(ad));
        }
    }

    @Override
    public void onAdFailedToLoad(Placement placement) {
        Logger.debug("HyprMXCachedInterstitialAd - onAdFailedToLoad() called for " + placement.getName());
        // Dropped from the cache, so the next fetch for the placement loads a new ad.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) defaultLogger.getItems().remove(placement.getName());
        if (ad != null) {
            // Every load failure is reported as no fill, whatever the cause.
            ad.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill for placement " + placement.getName())));
        }
    }

    @Override
    public void onAdShown(Placement placement) {
        // Only a lookup, so later click and close callbacks still find the ad.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) defaultLogger.getDefaults().get(placement.getName());
        if (ad != null) {
            ad.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }
    }

    @Override
    public void onAdClicked(Placement placement) {
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) defaultLogger.getDefaults().get(placement.getName());
        if (ad != null) {
            ad.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }
    }

    @Override
    public void onAdClosed(Placement placement) {
        // After removal, further callbacks for this placement find nothing until an ad is stored
        // again.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) defaultLogger.getDefaults().remove(placement.getName());
        if (ad != null) {
            ad.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }

    @Override
    public void onAdShowFailed(Placement placement, String error) {
        Logger.debug("HyprMXCachedInterstitialAd - onAdShowFailed() called for " + placement.getName() + ": " + error);
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) defaultLogger.getDefaults().remove(placement.getName());
        if (ad != null) {
            // HyprMX's error text is passed through as an internal error with the failure type
            // UNAVAILABLE.
            ad.adDisplay.displayEventStream.sendEvent(new DisplayResult(
                    new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, error, RequestFailure.UNAVAILABLE)));
        }
    }
}
