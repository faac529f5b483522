package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.internal.Logger;

/**
 * Binds the generic interstitial listener to AmazonFullscreenAdapter for rewarded use.
 */
public final class RewardedAdapterHolder extends AdapterInterstitialListener<AmazonFullscreenAdapter> {
    public RewardedAdapterHolder(
            AmazonFullscreenAdapter rewardedAdapter
    ) {
        super(rewardedAdapter);
    }

    /** Watching the video to its end earns the reward. */
    @Override
    public final void onVideoCompleted(View view) {
        Logger.debug(adapter.getAdTag() + " - onVideoCompleted() called");
        adapter.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    /** Closed before the video ended: no reward (a reward already given stays). */
    @Override
    public final void onAdClosed(View view) {
        adapter.adDisplay.rewardListener.set(Boolean.FALSE);
        super.onAdClosed(view);
    }
}
