/*
 * Turns Vungle load callbacks into the result of a mediation fetch future. A successful load sets
 * fetchResult to a DisplayableFetchResult that wraps the cached interstitial given at
 * construction. An error sets it to a FetchFailure instead. Both callbacks only log the placement
 * id and do not check it.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

public final class InterstitialLoadCallback implements LoadAdCallback {

    public final VungleCachedInterstitialAd interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialLoadCallback(VungleCachedInterstitialAd interstitialAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoad(String placementId) {
        Logger.debug("VungleCachedInterstitialAd - onAdLoad() called for " + placementId);
        fetchResult.set(new DisplayableFetchResult(interstitialAd));
    }

    @Override
    public final void onError(String placementId, VungleException exception) {
        Logger.debug("VungleCachedInterstitialAd - onError() called for " + placementId + ": " + exception.getLocalizedMessage());
        // Only VungleException.NO_FILL maps to RequestFailure.NO_FILL; any other exception code
        // becomes UNKNOWN. The exception's localized message is kept as the failure text.
        RequestFailure failure = exception.getExceptionCode() == VungleException.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, exception.getLocalizedMessage())));
    }
}
