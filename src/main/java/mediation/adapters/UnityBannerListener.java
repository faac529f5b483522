/*
 * Turns the Unity Ads banner callbacks into the mediation layer's terms, for the one cached banner
 * and fetch future given to the constructor. The BannerView argument of each callback is not read:
 * the listener always acts on its own future and cached ad.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.unity3d.services.banners.BannerView;

/**
 * Listener of one Unity Ads banner: the load completes the fetch future with the cached banner or
 * a failure, and clicks go to the cached banner's AdDisplay.
 */
public final class UnityBannerListener implements BannerView.IListener {

    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final UnityBannerCachedAd cachedAd;

    public UnityBannerListener(SettableFuture<DisplayableFetchResult> fetchResult, UnityBannerCachedAd cachedAd) {
        this.fetchResult = fetchResult;
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onBannerLoaded(BannerView bannerView) {
        Logger.debug("UnityAdsBannerCachedAd - onBannerLoaded() called");
        // The waiting fetch receives a displayable result wrapping the cached banner, not the
        // BannerView that Unity passes in.
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onBannerClick(BannerView bannerView) {
        Logger.debug("UnityAdsBannerCachedAd - onBannerClick() called");
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerView, String message) {
        Logger.debug("UnityAdsBannerCachedAd - onBannerFailedToLoad() called: " + message);
        // Every load failure is reported as NO_FILL, whatever Unity's message says; the message is
        // kept only as the failure's text.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, message)));
    }
}
