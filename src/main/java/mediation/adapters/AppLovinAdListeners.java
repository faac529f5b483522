package mediation.adapters;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppLovinAdListeners implements
    AppLovinAdLoadListener,
    AppLovinAdClickListener,
    AppLovinAdDisplayListener {

  public final MarketplaceBannerAd cachedAd;

  public AppLovinAdListeners(MarketplaceBannerAd marketplaceBannerAd) {
    // A null banner ad fails here at construction, so cachedAd is never null afterwards.
    Intrinsics.checkNotNullParameter(marketplaceBannerAd, "cachedAd");
    this.cachedAd = marketplaceBannerAd;
  }
}
