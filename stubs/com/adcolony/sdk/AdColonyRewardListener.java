// Stand-in for the AdColony SDK (not served here): hears the reward of a full-screen show.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
