package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;

/**
 * Forwards the events of a Pangle rewarded show to the rewarded ad's AdDisplay.
 */
public final class PangleAdInteractionListener implements PAGRewardedAdInteractionListener {
    public final PangleRewardedAd pangleRewardedAd;

    public PangleAdInteractionListener(PangleRewardedAd pangleRewardedAd) {
        this.pangleRewardedAd = pangleRewardedAd;
    }

    @Override
    public final void onAdShowed() {
        pangleRewardedAd.adDisplay.callAdStarted();
    }

    @Override
    public final void onAdClicked() {
        pangleRewardedAd.adDisplay.callAdClicked();
    }

    @Override
    public final void onUserEarnedReward() {
        pangleRewardedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissed() {
        // A dismissal without a reward settles the reward as not granted.
        pangleRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        pangleRewardedAd.adDisplay.callAdDismissed();
    }
}
