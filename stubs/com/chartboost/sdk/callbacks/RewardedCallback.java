// Stand-in for the Chartboost SDK (not served here): hears one rewarded ad, and its reward.
package com.chartboost.sdk.callbacks;

public interface RewardedCallback extends AdCallback {
    void onRewardEarned(String location, int reward);
}
