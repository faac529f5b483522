/*
 * Bridges Vungle's load callbacks for one cached banner to a fetch future. A successful load wraps
 * the banner in a DisplayableFetchResult, and an error becomes a failed result instead. Both paths
 * complete the same future, which is passed in with the banner when the callback is built.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;
import kotlin.jvm.internal.Intrinsics;

public final class BannerLoadCallback implements LoadAdCallback {
    public final VungleCachedBannerAd bannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public BannerLoadCallback(VungleCachedBannerAd bannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(bannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoad(String placementId) {
        Logger.debug("VungleCachedBannerAd - onAdLoad() called for " + placementId);
        fetchResult.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public final void onError(String placementId, VungleException exception) {
        Logger.debug("VungleCachedBannerAd - onError() called for " + placementId + ": " + exception.getLocalizedMessage());
        // Only Vungle's NO_FILL code maps to RequestFailure.NO_FILL. Every other exception code is
        // reported as UNKNOWN, and the localized message is kept as the failure text.
        RequestFailure failure = exception.getExceptionCode() == VungleException.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, exception.getLocalizedMessage())));
    }
}
