package mediation.adapters;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Listener of one AdColony banner request: a filled request hands the view to the cached banner
 * and completes the fetch future with it, a no-fill completes it with a failure, and clicks go to
 * the cached banner's AdDisplay.
 */
public final class AdColonyBannerListener extends AdColonyAdViewListener {

    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final AdColonyCachedBannerAd cachedAd;

    public AdColonyBannerListener(SettableFuture<DisplayableFetchResult> fetchResult, AdColonyCachedBannerAd cachedAd) {
        this.fetchResult = fetchResult;
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onRequestFilled(AdColonyAdView adView) {
        Logger.debug("AdColonyCachedBannerAd - onRequestFilled() called for zone id " + cachedAd.zoneId);
        // The view is stored before the future completes, so the banner is available right away.
        cachedAd.bannerView = adView;
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onRequestNotFilled(String zoneId) {
        Logger.debug("AdColonyCachedBannerAd - onRequestNotFilled() called for zone id " + zoneId);
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL,
                "No fill for zone id " + zoneId)));
    }

    @Override
    public final void onClicked(AdColonyAdView adView) {
        Logger.debug("AdColonyCachedBannerAd - onClicked() called");
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
