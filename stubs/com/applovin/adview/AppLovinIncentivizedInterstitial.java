// Stand-in for the AppLovin SDK (not served here): a rewarded ad of one zone; a show plays it to the end and grants the reward.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The preloaded ad, until a show uses it. */
    private volatile AppLovinAd preloadedAd;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void onAdLoaded(AppLovinAd ad) {
                preloadedAd = ad;
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(int errorCode) {
                listener.onAdLoadFailed(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return preloadedAd != null;
    }

    /**
     * Shows the preloaded ad once: it opens, is clicked, plays to the end, grants the reward and
     * closes. Without a preloaded ad nothing happens.
     */
    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        AppLovinAd ad = preloadedAd;
        if (ad == null) {
            return;
        }
        preloadedAd = null;
        mainHandler.post(() -> {
            displayListener.onAdDisplayed(ad);
            clickListener.onAdClicked(ad);
            playbackListener.onVideoEnded(ad, true);
            rewardListener.onUserRewarded(ad);
            displayListener.onAdHidden(ad);
        });
    }
}
