/*
 * Bridges a Google banner load to a pending fetch: load success or failure completes the shared
 * future, while impressions and clicks are forwarded to the banner's display object. Each instance
 * is tied to one banner and one fetch future for its whole life.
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
import kotlin.jvm.internal.Intrinsics;

public final class CachedBannerAdListener extends AdListener {

    public final GamCachedBannerAd cachedBannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerAdListener(GamCachedBannerAd gamBannerAd,
                                  SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(gamBannerAd, "cachedBannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.cachedBannerAd = gamBannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoaded() {
        Logger.debug("GAMCachedBannerAd - onAdLoaded() called");
        // Completes the fetch with the banner wrapper itself, so the caller can later show it.
        fetchResult.set(new DisplayableFetchResult(cachedBannerAd));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger.debug("GAMCachedBannerAd - onAdFailedToLoad() called with " + error);
        // Only the no-fill code maps to NO_FILL; every other code, such as a network or internal
        // error, becomes UNKNOWN, and the SDK message is kept as the failure detail.
        RequestFailure failure = error.getCode() == AdRequest.ERROR_CODE_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
    }

    @Override
    public final void onAdImpression() {
        // Marks the impression billable through the banner's display listener.
        cachedBannerAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdClicked() {
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
