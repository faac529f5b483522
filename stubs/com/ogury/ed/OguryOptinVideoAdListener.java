// Stand-in for the Ogury SDK (not served here): the listener of an opt-in (rewarded) video ad.
package com.ogury.ed;

public interface OguryOptinVideoAdListener extends OguryAdListener {
    /**
     * The user watched the video and earns the reward.
     */
    void onAdRewarded();
}
