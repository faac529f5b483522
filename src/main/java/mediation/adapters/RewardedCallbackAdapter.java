package mediation.adapters;

import com.chartboost.sdk.callbacks.RewardedCallback;

public final class RewardedCallbackAdapter implements RewardedCallback {

    public final ChartboostRewardedCachedAd cachedAd;

    /**
     * Keeps the cached ad these Chartboost rewarded callbacks belong to.
     */
    public RewardedCallbackAdapter(ChartboostRewardedCachedAd cachedAd) {
        t8.l_2.g(cachedAd, "cachedAd");
        this.cachedAd = cachedAd;
    }

}
