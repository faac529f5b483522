/*
 * Turns Vungle's playback callbacks into events on the rewarded ad's AdDisplay. Start becomes a
 * SUCCESS display result and a click becomes a TRUE click event. A reward and the end both settle
 * the reward future, and the end also completes the close future with TRUE. An error becomes an
 * INTERNAL_ERROR display result marked UNAVAILABLE.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public final class VunglePlayAdCallback implements PlayAdCallback {

    public final VungleCachedRewardedVideoAd rewardedVideoAd;

    public VunglePlayAdCallback(VungleCachedRewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public final void onAdStart(String placementId) {
        Logger.debug("VungleCachedRewardedVideoAd - onAdStart() called for " + placementId);
        // Display success is signalled when playback starts, not when it ends.
        rewardedVideoAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdClick(String placementId) {
        Logger.debug("VungleCachedRewardedVideoAd - onAdClick() called for " + placementId);
        rewardedVideoAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdRewarded(String placementId) {
        Logger.debug("VungleCachedRewardedVideoAd - onAdRewarded() called for " + placementId);
        rewardedVideoAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdEnd(String placementId) {
        Logger.debug("VungleCachedRewardedVideoAd - onAdEnd() called for " + placementId);
        // Ended without a reward: the reward future ends FALSE.
        rewardedVideoAd.adDisplay.rewardListener.set(Boolean.FALSE);
        rewardedVideoAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onError(String placementId, VungleException exception) {
        Logger.debug("VungleCachedRewardedVideoAd - onError() called for " + placementId + ": " + exception.getLocalizedMessage());
        // The Vungle exception's localized message is reused as the error text, and the close and
        // reward futures are not touched on this path.
        rewardedVideoAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, exception.getLocalizedMessage(), RequestFailure.UNAVAILABLE)));
    }
}
