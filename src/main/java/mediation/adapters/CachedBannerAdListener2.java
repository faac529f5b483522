/*
 * Connects the banner SDK's callbacks to one pending fetch and one cached banner. A successful
 * load completes fetchResult with the cached ad itself, and a failed load completes it with a
 * FetchFailure. Impressions and clicks are forwarded to the cached ad's display streams.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class CachedBannerAdListener2 extends AdListener {

    public final AdMobCachedBannerAd cachedBannerAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerAdListener2(AdMobCachedBannerAd cachedBannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedBannerAd = cachedBannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoaded() {
        Logger.debug("AdMobCachedBannerAd - onAdLoaded() called");
        fetchResult.set(new DisplayableFetchResult(cachedBannerAd));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger.debug("AdMobCachedBannerAd - onAdFailedToLoad() called with " + error);
        // Only the SDK's no-fill code becomes NO_FILL; every other code is reported as UNKNOWN,
        // with the SDK's message attached.
        RequestFailure failure = error.getCode() == AdRequest.ERROR_CODE_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
    }

    @Override
    public final void onAdImpression() {
        // Sets the billable-impression future to true, marking this display as billable.
        cachedBannerAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdClicked() {
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
