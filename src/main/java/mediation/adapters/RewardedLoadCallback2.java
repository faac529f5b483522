/*
 * Completes a fetch future from Vungle load callbacks. A successful load sets it to a result
 * wrapping the cached rewarded video ad, and an error sets it to a fetch failure instead.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

public final class RewardedLoadCallback2 implements LoadAdCallback {
    public final VungleCachedRewardedVideoAd rewardedVideoAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public RewardedLoadCallback2(VungleCachedRewardedVideoAd rewardedVideoAd, SettableFuture<DisplayableFetchResult> future) {
        this.rewardedVideoAd = rewardedVideoAd;

        this.fetchResult = future;
    }

    public void onAdLoad(String placementId) {
        Logger.debug("VungleCachedRewardedVideoAd - onAdLoad() called for " + placementId);
        // The future receives the cached ad object, not the placement id, so the caller gets
        // something it can display.
        fetchResult.set(new DisplayableFetchResult(rewardedVideoAd));
    }

    public void onError(String placementId, VungleException vungleException) {
        Logger.debug("VungleCachedRewardedVideoAd - onError() called for " + placementId + ": " + vungleException.getLocalizedMessage());
        // Only the NO_FILL code maps to RequestFailure.NO_FILL, and every other exception code
        // becomes UNKNOWN. In both cases the exception's localized message is kept as the failure
        // text.
        RequestFailure failure = vungleException.getExceptionCode() == VungleException.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, vungleException.getLocalizedMessage())));
    }
}
