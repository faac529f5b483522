/*
 * Turns AdMob's callbacks for one shown rewarded ad into the cached ad's AdDisplay signals. A
 * successful or failed show goes to the display event stream and a click to the click stream,
 * while the impression, the reward and the close each set their own listener.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Full-screen callback and reward listener of one shown AdMob rewarded ad: the events go to the
 * cached ad's AdDisplay.
 */
public final class AdMobRewardedAdListener extends FullScreenContentCallback implements OnUserEarnedRewardListener {

    public final AdMobCachedRewardedAd cachedAd;

    public AdMobRewardedAdListener(AdMobCachedRewardedAd cachedAd) {
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Logger.debug("AdMobCachedRewardedAd - onAdShowedFullScreenContent() called");
        // Display success is reported as soon as AdMob shows the ad; the billable impression
        // arrives separately through onAdImpression.
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdImpression() {
        // An impression counts as billable only when AdMob reports it, not merely when the ad is
        // shown.
        cachedAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdClicked() {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        // The reward's amount and type are only logged; the display learns just that a reward was
        // earned.
        Logger.debug("AdMobCachedRewardedAd - onUserEarnedReward() called with " + reward.getAmount() + " " + reward.getType());
        cachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.debug("AdMobCachedRewardedAd - onAdDismissedFullScreenContent() called");
        // A close without a reward before it ends the reward as not earned.
        cachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Logger.debug("AdMobCachedRewardedAd - onAdFailedToShowFullScreenContent() called with " + error);
        // A failed show goes out as an internal error with AdMob's message and the request failure
        // UNAVAILABLE; no close is sent here.
        cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, error.getMessage(), RequestFailure.UNAVAILABLE)));
    }
}
