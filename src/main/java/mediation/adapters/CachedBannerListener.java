/*
 * Bridges ironSource demand-only banner callbacks to one fetch future and the cached banner's
 * display events. A load completes the future with a displayable result that wraps the cached ad,
 * a load failure completes it with a fetch failure, and clicks are forwarded to the cached ad's
 * click stream.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import kotlin.jvm.internal.Intrinsics;

public final class CachedBannerListener implements ISDemandOnlyBannerListener {
    public final IronSourceCachedBannerAd cachedBannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerListener(
            IronSourceCachedBannerAd cachedBannerAd,
            SettableFuture<DisplayableFetchResult> fetchResult
    ) {
        Intrinsics.checkNotNullParameter(cachedBannerAd, "cachedBannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.cachedBannerAd = cachedBannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onBannerAdLoaded(String instanceId) {
        Logger.debug("IronSourceBannerListener - onBannerAdLoaded() called for " + instanceId);
        // The future receives the cached ad itself, so the object later displayed is the same one
        // whose adDisplay receives the click events.
        fetchResult.set(new DisplayableFetchResult(cachedBannerAd));
    }

    @Override
    public final void onBannerAdLoadFailed(String instanceId, IronSourceError error) {
        Logger.debug("IronSourceBannerListener - onBannerAdLoadFailed() called for " + instanceId + ": " + error);
        // Only the ironSource no-fill code maps to NO_FILL; every other code becomes UNKNOWN, and
        // the SDK's error message is kept on the failure.
        RequestFailure failure = error.getErrorCode() == IronSourceError.ERROR_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getErrorMessage())));
    }

    @Override
    public final void onBannerAdClicked(String instanceId) {
        // Each click sends TRUE on the click stream, with no check for repeated clicks.
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
