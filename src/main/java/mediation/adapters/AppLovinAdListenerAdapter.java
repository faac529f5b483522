package mediation.adapters;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * A single instance can be registered as click, display, playback, reward and load listener for
 * the same cached rewarded ad.
 */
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
}
