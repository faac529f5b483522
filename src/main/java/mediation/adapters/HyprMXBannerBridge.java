package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.banner.HyprMXBannerListener;
import com.hyprmx.android.sdk.banner.HyprMXBannerView;
import com.hyprmx.android.sdk.placement.Placement;

/**
 * Listener of one HyprMX banner view: the load completes the cached banner's fetch future with the
 * banner or a failure, and clicks go to its AdDisplay.
 */
public final class HyprMXBannerBridge implements HyprMXBannerListener {

    public final HyprMXCachedBannerAd cachedBannerAd;
    public final Placement placement;

    public HyprMXBannerBridge(HyprMXCachedBannerAd cachedBannerAd, Placement placement) {
        this.cachedBannerAd = cachedBannerAd;
        this.placement = placement;
    }

    @Override
    public final void onAdLoaded(HyprMXBannerView bannerView) {
        Logger.debug("HyprMXCachedBannerAd - onAdLoaded() called for " + placement.getName());
        cachedBannerAd.fetchFuture.set(new DisplayableFetchResult(cachedBannerAd));
    }

    @Override
    public final void onAdFailedToLoad(HyprMXBannerView bannerView, String error) {
        Logger.debug("HyprMXCachedBannerAd - onAdFailedToLoad() called for " + placement.getName() + ": " + error);
        // Dropped from the cache, so the next fetch for the placement loads a new banner.
        AdsCache.cachedAds.remove(cachedBannerAd.placementName);
        cachedBannerAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, error)));
    }

    @Override
    public final void onAdClicked(HyprMXBannerView bannerView) {
        Logger.debug("HyprMXCachedBannerAd - onAdClicked() called for " + placement.getName());
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
