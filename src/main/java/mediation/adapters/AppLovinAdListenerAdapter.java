/*
 * Bridges AppLovin SDK callbacks for one rewarded ad to its AppLovinIncentivizedCachedAd. Load
 * outcomes settle fetchFuture, display and click events feed the ad display's event streams,
 * reward verdicts settle rewardListener, and hiding closes the display. Video end is only logged.
 */
package mediation.adapters;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinErrorCodes;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

public final class AppLovinAdListenerAdapter implements
        AppLovinAdClickListener,
        AppLovinAdDisplayListener,
        AppLovinAdVideoPlaybackListener,
        AppLovinAdRewardListener,
        AppLovinAdLoadListener {
    public final AppLovinIncentivizedCachedAd cachedRewardedAd;

    public AppLovinAdListenerAdapter(final AppLovinIncentivizedCachedAd cachedRewardedAd) {
        this.cachedRewardedAd = cachedRewardedAd;
    }

    @Override
    public final void onAdLoaded(AppLovinAd ad) {
        // On success the fetch result wraps the cached ad itself as the displayable result.
        cachedRewardedAd.fetchFuture.set(new DisplayableFetchResult(cachedRewardedAd));
    }

    @Override
    public final void onAdLoadFailed(int errorCode) {
        // Only NO_FILL keeps its meaning; every other code becomes UNKNOWN, with the raw code in
        // the message, so code N gives "AppLovin error code N".
        RequestFailure failure = errorCode == AppLovinErrorCodes.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        cachedRewardedAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(failure, "AppLovin error code " + errorCode)));
    }

    @Override
    public final void onAdDisplayed(AppLovinAd ad) {
        cachedRewardedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdClicked(AppLovinAd ad) {
        cachedRewardedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onVideoEnded(AppLovinAd ad, boolean fullyWatched) {
        Logger.debug("AppLovinIncentivizedCachedAd - onVideoEnded(fullyWatched = " + fullyWatched + ") called");
    }

    @Override
    public final void onUserRewarded(AppLovinAd ad) {
        cachedRewardedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onRewardRejected(AppLovinAd ad) {
        cachedRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
    }

    @Override
    public final void onAdHidden(AppLovinAd ad) {
        // A close without a reward verdict settles the reward as not granted.
        cachedRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        // The close is signalled only after the reward has been settled.
        cachedRewardedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
