package mediation.adapters;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * One object serves both the full-screen callbacks and the reward listener for a single cached
 * rewarded ad.
 */
public final class RewardedAdCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {

    public final GamCachedRewardedAd rewardedVideoAd;

    public RewardedAdCallback(GamCachedRewardedAd rewardedVideoAd) {
        t8.l_2.g(rewardedVideoAd, "rewardedVideoAd");
        this.rewardedVideoAd = rewardedVideoAd;
    }
}
