// Stand-in for the Meta Audience Network SDK (not served here): events of a rewarded video, including its completion (the reward) and close.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
