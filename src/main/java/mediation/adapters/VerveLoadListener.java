package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

/**
 * Listener of one HyBid rewarded ad: the load completes the cached ad's fetch future, and the
 * show events go to its AdDisplay.
 */
public final class VerveLoadListener implements HyBidRewardedAd.Listener {
    public final RewardedAdWrapper cachedAd;
    public final ResultHolder resultHolder;
    /** The ad this listener hears from, known once the ad is created. */
    public HyBidRewardedAd ad;

    public VerveLoadListener(RewardedAdWrapper cachedAd, ResultHolder resultHolder) {
        this.cachedAd = cachedAd;
        this.resultHolder = resultHolder;
    }

    public final void setAd(HyBidRewardedAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onRewardedLoaded() {
        Logger.debug("VerveRewardedAd - onRewardedLoaded() called");
        resultHolder.fetchResult = new DisplayableFetchResult(cachedAd);
        cachedAd.fetchFuture.set(resultHolder.fetchResult);
    }

    @Override
    public final void onRewardedLoadFailed(Throwable error) {
        Logger.debug("VerveRewardedAd - onRewardedLoadFailed() called: " + error);
        String message = error != null ? error.getMessage() : "HyBid rewarded ad failed";
        if (resultHolder.fetchResult == null) {
            // HyBid tells no reason, so a failed load counts as no fill.
            resultHolder.fetchResult = new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, message));
            cachedAd.fetchFuture.set(resultHolder.fetchResult);
        } else {
            cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(
                    new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, message, RequestFailure.UNAVAILABLE)));
        }
    }

    @Override
    public final void onRewardedOpened() {
        Logger.debug("VerveRewardedAd - onRewardedOpened() called");
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onRewardedClick() {
        Logger.debug("VerveRewardedAd - onRewardedClick() called");
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onReward() {
        Logger.debug("VerveRewardedAd - onReward() called");
        cachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onRewardedClosed() {
        Logger.debug("VerveRewardedAd - onRewardedClosed() called");
        // Closed without a reward: the reward future ends FALSE.
        cachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
