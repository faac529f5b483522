package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

/**
 * Load listener tied to a single PangleRewardedAd, which it holds for its whole lifetime.
 */
public final class PangleRewardedLoadListener implements PAGRewardedAdLoadListener {
    public final PangleRewardedAd pangleRewardedAdapter;

    public PangleRewardedLoadListener(PangleRewardedAd pangleRewardedAd) {
        t8.l_2.g(pangleRewardedAd, "pangleRewardedAdapter");
        this.pangleRewardedAdapter = pangleRewardedAd;
    }
}
