package mediation.adapters;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Load, click and display listener of one AppLovin interstitial: the load completes the cached
 * ad's fetch future, and the show events go to its AdDisplay.
 */
public final class AdInteractionListener implements
        AppLovinAdLoadListener,
        AppLovinAdClickListener,
        AppLovinAdDisplayListener {

    public final AppLovinInterstitialAdapter cachedAd;

    public AdInteractionListener(AppLovinInterstitialAdapter cachedAd) {
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onAdLoaded(AppLovinAd ad) {
        Logger.debug("AppLovinInterstitialAdapter - onAdLoaded() called");
        // The ad is stored before the future completes, so a show right after the fetch has it.
        cachedAd.loadedAd = ad;
        cachedAd.fetchFuture.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onAdLoadFailed(int errorCode) {
        Logger.debug("AppLovinInterstitialAdapter - onAdLoadFailed(" + errorCode + ") called");
        RequestFailure failure = errorCode == AppLovinErrorCodes.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        cachedAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(failure, "AppLovin error code " + errorCode)));
    }

    @Override
    public final void onAdClicked(AppLovinAd ad) {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdDisplayed(AppLovinAd ad) {
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdHidden(AppLovinAd ad) {
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
