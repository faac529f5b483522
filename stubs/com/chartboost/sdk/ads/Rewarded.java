// Stand-in for the Chartboost SDK (not served here): a rewarded ad of one location; a show played to its end earns the reward.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;

public final class Rewarded extends FullscreenAd {
    private final RewardedCallback callback;

    /**
     * @param mediation who mediates the ad; unused here
     */
    public Rewarded(String location, RewardedCallback callback, Object mediation) {
        super(location, callback);
        this.callback = callback;
    }

    @Override
    void onCompleted() {
        callback.onRewardEarned(getLocation(), 1);
    }
}
