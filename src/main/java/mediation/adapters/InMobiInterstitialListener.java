/*
 * Bridges InMobi interstitial callbacks for a rewarded cached ad into the mediation layer. A load
 * success or failure settles the fetch future with either the cached ad or a NO_FILL failure. The
 * show, impression, click, reward and close callbacks are forwarded to the cached ad's AdDisplay
 * streams and listeners.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class InMobiInterstitialListener extends InterstitialAdEventListener {

    public final InMobiCachedRewardedAd rewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InMobiInterstitialListener(InMobiCachedRewardedAd rewardedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.rewardedAd = rewardedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoaded(InMobiInterstitial ad) {
        Logger.debug(rewardedAd.logPrefix + " - onAdLoaded() called");
        fetchResult.set(new DisplayableFetchResult(rewardedAd));
    }

    @Override
    public void onAdFailedToLoad(InMobiInterstitial ad, String error) {
        Logger.debug(rewardedAd.logPrefix + " - onAdFailedToLoad() called: " + error);
        // Every load failure is reported as NO_FILL whatever the error string says, and the string
        // is kept as the message.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, error)));
    }

    @Override
    public void onAdShown(InMobiInterstitial ad) {
        Logger.debug(rewardedAd.logPrefix + " - onAdShown() called");
        rewardedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onAdShowFailed(InMobiInterstitial ad) {
        Logger.debug(rewardedAd.logPrefix + " - onAdShowFailed() called");
        // A show failure is reported as INTERNAL_ERROR with UNAVAILABLE and a fixed message, since
        // this callback carries no error detail.
        rewardedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(
                new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Error when showing", RequestFailure.UNAVAILABLE)));
    }

    @Override
    public void onAdImpression(InMobiInterstitial ad) {
        // The impression sets the billable-impression listener, which is separate from the display
        // event sent by onAdShown.
        rewardedAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(InMobiInterstitial ad) {
        // Each click sends another TRUE on the click stream, so repeated clicks are all reported.
        rewardedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onAdRewarded(InMobiInterstitial ad) {
        rewardedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClosed(InMobiInterstitial ad) {
        Logger.debug(rewardedAd.logPrefix + " - onAdClosed() called");
        // Closed without a reward: the reward is settled as not granted.
        rewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        // The close is signalled after the reward is set, so observers of the close see a reward
        // value already set.
        rewardedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
