/*
 * Bridges AppLovin load, click and display callbacks to one MarketplaceBannerAd. Load results
 * complete its fetchFuture, clicks go to its click event stream, and display and hide events are
 * only logged.
 */
package mediation.adapters;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinErrorCodes;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

public final class AppLovinAdListeners implements
    AppLovinAdLoadListener,
    AppLovinAdClickListener,
    AppLovinAdDisplayListener {

  public final MarketplaceBannerAd cachedAd;

  public AppLovinAdListeners(MarketplaceBannerAd marketplaceBannerAd) {
    Intrinsics.checkNotNullParameter(marketplaceBannerAd, "cachedAd");
    this.cachedAd = marketplaceBannerAd;
  }

  @Override
  public final void onAdLoaded(AppLovinAd ad) {
    // On success the future is completed with the cached ad itself as the displayable result.
    cachedAd.fetchFuture.set(new DisplayableFetchResult(cachedAd));
  }

  @Override
  public final void onAdLoadFailed(int errorCode) {
    // Only AppLovin's NO_FILL code maps to RequestFailure.NO_FILL; every other code becomes
    // UNKNOWN, and the raw number is kept in the failure message so the cases can still be told
    // apart.
    RequestFailure failure = errorCode == AppLovinErrorCodes.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
    cachedAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(failure, "AppLovin error code " + errorCode)));
  }

  @Override
  public final void onAdClicked(AppLovinAd ad) {
    cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
  }

  @Override
  public final void onAdDisplayed(AppLovinAd ad) {
    // The banner's display result is sent by MarketplaceBannerAd.show with the view.
    Logger.debug("AppLovinBannerAd - onAdDisplayed() called");
  }

  @Override
  public final void onAdHidden(AppLovinAd ad) {
    // Hiding changes no state here; it is only logged.
    Logger.debug("AppLovinBannerAd - onAdHidden() called");
  }
}
