/*
 * Load callback for a Google rewarded ad that completes one pending fetch. On success it stores
 * the loaded ad in the cached wrapper and resolves the future with that wrapper; on failure it
 * resolves the future with a mapped failure.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedCachedAdListener extends RewardedAdLoadCallback {

    public final GamCachedRewardedAd cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    /**
     * The future is raw-typed here but is stored as a future of fetch results, so callers must
     * pass that kind.
     */
    public RewardedCachedAdListener(GamCachedRewardedAd gamRewardedAd,
                                    SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(gamRewardedAd, "cachedAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.cachedAd = gamRewardedAd;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        Logger.debug("GAMCachedRewardedAd - onAdLoaded() called");
        // The ad is kept before the future completes, so a show right after the fetch has it.
        cachedAd.rewardedAd = ad;
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger.debug("GAMCachedRewardedAd - onAdFailedToLoad() called with " + error);
        // The no-fill code becomes NO_FILL and every other load error becomes UNKNOWN, keeping the
        // SDK's message.
        RequestFailure failure = error.getCode() == AdRequest.ERROR_CODE_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
    }
}
