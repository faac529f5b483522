package mediation.adapters;

import com.facebook.ads.RewardedVideoAd;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

/**
 * Wraps a Meta rewarded video. Availability is read from the ad on each call, not cached.
 */
public final class CachedRewardedVideoAd extends BaseCachedAd2 {
    public final RewardedVideoAd rewardedAd;
    public final AdDisplay adDisplay;

    public CachedRewardedVideoAd(RewardedVideoAd rewardedAd, AdDisplay adDisplay) {
        this.rewardedAd = rewardedAd;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return this.rewardedAd.isAdLoaded();
    }

    @Override
    public AdDisplay show() {
        Logger.debug("MetaCachedRewardedVideoAd - show() called");
        // When the ad is not loaded, NOT_READY is emitted instead of calling show.
        if (!this.rewardedAd.isAdLoaded()) {
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            this.rewardedAd.show();
        }
        return this.adDisplay;
    }
}
