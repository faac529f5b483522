package mediation.adapters;

import com.vungle.warren.PlayAdCallback;

/**
 * Play callback tied to the rewarded ad whose show call created it.
 */
public final class VunglePlayAdCallback implements PlayAdCallback {

    public final VungleCachedRewardedVideoAd rewardedVideoAd;

    public VunglePlayAdCallback(VungleCachedRewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }
}
