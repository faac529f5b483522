/*
 * Turns Chartboost interstitial callbacks into updates on the objects held by a
 * CachedChartboostAd. The cache callback completes its fetch future, and the show, click and
 * dismiss callbacks feed its adDisplay. A load without error yields a fetch result that wraps the
 * cached ad itself. Any cache error becomes NO_FILL carrying the error message.
 */
package mediation.adapters;

import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ShowError;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class ChartboostInterstitialListener implements InterstitialCallback {
    public final CachedChartboostAd cachedAd;

    public ChartboostInterstitialListener(CachedChartboostAd cachedChartboostAd) {
        Intrinsics.checkNotNullParameter(cachedChartboostAd, "cachedAd");
        this.cachedAd = cachedChartboostAd;
    }

    @Override
    public final void onAdLoaded(String location, CacheError cacheError) {
        Logger.debug("ChartboostInterstitialCachedAd - onAdLoaded() called for " + location + ", error: " + cacheError);
        if (cacheError == null) {
            cachedAd.fetchResult.set(new DisplayableFetchResult(cachedAd));
        } else {
            cachedAd.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, cacheError.getMessage())));
        }
    }

    @Override
    public final void onAdShown(String location, ShowError showError) {
        Logger.debug("ChartboostInterstitialCachedAd - onAdShown() called for " + location + ", error: " + showError);
        if (showError == null) {
            // A show error becomes an INTERNAL_ERROR display result with UNAVAILABLE as its
            // request failure, so the display stream still receives one event.
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        } else {
            cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, showError.getMessage(), RequestFailure.UNAVAILABLE)));
        }
    }

    @Override
    public final void onAdClicked(String location) {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissed(String location) {
        // Dismissal completes closeListener; it sends nothing on the display stream.
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
