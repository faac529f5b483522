/*
 * AdMob load callback that completes the fetch future for a cached rewarded ad. On success it
 * stores the loaded RewardedAd in the cached ad and completes the future with it. On failure it
 * completes the future with a FetchFailure carrying the AdMob error message.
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

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final AdMobCachedRewardedAd cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    /**
     * The raw future goes into the typed field.
     */
    public RewardedLoadCallback(AdMobCachedRewardedAd cachedAd, SettableFuture fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        Logger.debug("AdMobCachedRewardedAd - onAdLoaded() called");
        // The ad is kept before the future completes, so a show right after the fetch has it.
        cachedAd.rewardedAd = ad;
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger.debug("AdMobCachedRewardedAd - onAdFailedToLoad() called with " + error);
        // Only ERROR_CODE_NO_FILL becomes NO_FILL; any other code, such as a network or internal
        // error, becomes UNKNOWN.
        RequestFailure failure = error.getCode() == AdRequest.ERROR_CODE_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        // The AdMob message is passed through unchanged as the failure description.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
    }
}
