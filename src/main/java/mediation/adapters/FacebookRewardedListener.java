/*
 * Turns Facebook rewarded video callbacks into FairBid fetch and display signals. A load error
 * sets a FetchFailure on the fetch future, with the error code mapped by
 * FacebookAdapterKt.toFyberError. A successful load sets the future to the cached ad. Later
 * callbacks push clicks, impressions, the reward and the close onto the cached ad's AdDisplay
 * streams and listeners.
 */
package mediation.adapters;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

public final class FacebookRewardedListener implements RewardedVideoAdListener {

    public final CachedRewardedVideoAd rewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;

    public FacebookRewardedListener(CachedRewardedVideoAd cachedRewardedVideoAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        this.rewardedAd = cachedRewardedVideoAd;
        this.fetchFuture = settableFuture;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Logger.debug("FacebookAdapter - RewardedVideoAd - onError - adError : " + adError);
        // Keeps the network's own error message next to the mapped error code.
        fetchFuture.set(new DisplayableFetchResult(new FetchFailure(FacebookAdapterKt.toFyberError(adError), adError.getErrorMessage())));
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Logger.debug("FacebookAdapter - RewardedVideoAd - onAdLoaded");
        // The fetch resolves with the cached ad wrapper, not with the raw Facebook ad passed to
        // this callback.
        fetchFuture.set(new DisplayableFetchResult(rewardedAd));
    }

    @Override
    public final void onAdClicked(Ad ad) {
        rewardedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    /**
     * The impression is the rewarded video's display.
     */
    @Override
    public final void onLoggingImpression(Ad ad) {
        rewardedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onRewardedVideoCompleted() {
        rewardedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    /**
     * A close before the video completed reports the reward as not granted.
     */
    @Override
    public final void onRewardedVideoClosed() {
        rewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        rewardedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
