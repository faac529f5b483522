// Stand-in for the Pangle SDK (not served here): the events of a rewarded ad's show, delivered on the main thread.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onUserEarnedReward();

    void onAdDismissed();
}
