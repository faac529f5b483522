/*
 * Passes Google Mobile Ads full-screen and reward callbacks for a cached rewarded ad on to the
 * adDisplay of the wrapped GamCachedRewardedAd. Show success and show failure become DisplayResult
 * events on displayEventStream, and clicks become TRUE on clickEventStream. Impression, reward and
 * close outcomes are set on their listeners as Boolean values.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {

    public final GamCachedRewardedAd rewardedVideoAd;

    public RewardedAdCallback(GamCachedRewardedAd rewardedVideoAd) {
        Intrinsics.checkNotNullParameter(rewardedVideoAd, "rewardedVideoAd");
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Logger.debug("GAMCachedRewardedAd - onAdShowedFullScreenContent() called");
        // A successful display is reported only here; a failure to show reports through
        // onAdFailedToShowFullScreenContent instead.
        rewardedVideoAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdImpression() {
        rewardedVideoAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdClicked() {
        rewardedVideoAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        Logger.debug("GAMCachedRewardedAd - onUserEarnedReward() called with " + reward.getAmount() + " " + reward.getType());
        rewardedVideoAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.debug("GAMCachedRewardedAd - onAdDismissedFullScreenContent() called");
        // A close without a reward before it ends the reward as not earned.
        rewardedVideoAd.adDisplay.rewardListener.set(Boolean.FALSE);
        // Close is signalled after the reward outcome is written, so a consumer that reacts to
        // close finds the reward value already set.
        rewardedVideoAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Logger.debug("GAMCachedRewardedAd - onAdFailedToShowFullScreenContent() called with " + error);
        // The SDK error message is carried with INTERNAL_ERROR and the UNAVAILABLE request
        // failure.
        rewardedVideoAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, error.getMessage(), RequestFailure.UNAVAILABLE)));
    }
}
