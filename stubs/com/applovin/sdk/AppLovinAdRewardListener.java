// Stand-in for the AppLovin SDK (not served here): told on the main thread whether a rewarded show earned the reward.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void onUserRewarded(AppLovinAd ad);

    void onRewardRejected(AppLovinAd ad);
}
