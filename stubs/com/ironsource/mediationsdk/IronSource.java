// Stand-in for the ironSource SDK (not served here): demand-only init, load and show per instance id; callbacks arrive on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class IronSource {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** Instances loaded and not yet shown. */
    private static final Set<String> READY_INTERSTITIALS = ConcurrentHashMap.newKeySet();
    private static final Set<String> READY_REWARDED_VIDEOS = ConcurrentHashMap.newKeySet();
    private static final Map<String, ISDemandOnlyBannerLayout> LOADED_BANNERS = new ConcurrentHashMap<>();
    private static final Map<String, String> META_DATA = new ConcurrentHashMap<>();
    private static volatile ISDemandOnlyInterstitialListener interstitialListener;
    private static volatile ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static volatile String appKey;
    private static volatile Boolean consent;
    private static volatile String mediationType;
    private static volatile Activity activity;

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }

    public static void setMediationType(String mediationType) {
        IronSource.mediationType = mediationType;
    }

    public static void onResume(Activity activity) {
        IronSource.activity = activity;
    }

    /**
     * Only the app key is kept in this stub; the context and ad units are ignored and loads never
     * check that init ran, unlike ironSource, which initialises just the listed ad units before
     * they can load.
     */
    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    private static boolean hasNoFill(String instanceId) {
        return instanceId == null || instanceId.isEmpty() || instanceId.startsWith("nofill");
    }

    private static IronSourceError noFill(String instanceId) {
        return new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill for instance " + instanceId);
    }

    private static IronSourceError notReady(String instanceId) {
        return new IronSourceError(IronSourceError.ERROR_NOT_READY, "Instance " + instanceId + " is not ready");
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return READY_INTERSTITIALS.contains(instanceId);
    }

    /**
     * Every instance fills, except an empty id or one starting with "nofill".
     */
    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        if (hasNoFill(instanceId)) {
            MAIN_HANDLER.post(() -> listener.onInterstitialAdLoadFailed(instanceId, noFill(instanceId)));
            return;
        }
        READY_INTERSTITIALS.add(instanceId);
        MAIN_HANDLER.post(() -> listener.onInterstitialAdLoaded(instanceId));
    }

    /**
     * Shows a loaded instance once: it opens, is clicked and closes.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        if (!READY_INTERSTITIALS.remove(instanceId)) {
            MAIN_HANDLER.post(() -> listener.onInterstitialAdShowFailed(instanceId, notReady(instanceId)));
            return;
        }
        // Every show here reports a click as well, unlike ironSource, which reports a click only
        // when the user taps the ad.
        MAIN_HANDLER.post(() -> {
            listener.onInterstitialAdOpened(instanceId);
            listener.onInterstitialAdClicked(instanceId);
            listener.onInterstitialAdClosed(instanceId);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return READY_REWARDED_VIDEOS.contains(instanceId);
    }

    /**
     * Every instance fills, except an empty id or one starting with "nofill".
     */
    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedVideoListener;
        if (hasNoFill(instanceId)) {
            MAIN_HANDLER.post(() -> listener.onRewardedVideoAdLoadFailed(instanceId, noFill(instanceId)));
            return;
        }
        READY_REWARDED_VIDEOS.add(instanceId);
        MAIN_HANDLER.post(() -> listener.onRewardedVideoAdLoaded(instanceId));
    }

    /**
     * Shows a loaded instance once: it opens, is clicked, rewards and closes.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedVideoListener;
        if (!READY_REWARDED_VIDEOS.remove(instanceId)) {
            MAIN_HANDLER.post(() -> listener.onRewardedVideoAdShowFailed(instanceId, notReady(instanceId)));
            return;
        }
        // Every show here reports a click and a reward, unlike ironSource, where a click needs a
        // tap and the reward depends on the video being watched.
        MAIN_HANDLER.post(() -> {
            listener.onRewardedVideoAdOpened(instanceId);
            listener.onRewardedVideoAdClicked(instanceId);
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    /**
     * Every instance fills, except an empty id or one starting with "nofill". The banner is
     * reported to the layout's listener.
     */
    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout bannerLayout, String instanceId) {
        MAIN_HANDLER.post(() -> {
            if (hasNoFill(instanceId)) {
                bannerLayout.getBannerDemandOnlyListener().onBannerAdLoadFailed(instanceId, noFill(instanceId));
                return;
            }
            bannerLayout.attachBanner(instanceId);
            LOADED_BANNERS.put(instanceId, bannerLayout);
            bannerLayout.getBannerDemandOnlyListener().onBannerAdLoaded(instanceId);
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout bannerLayout = LOADED_BANNERS.remove(instanceId);
        if (bannerLayout != null) {
            MAIN_HANDLER.post(bannerLayout::removeBanner);
        }
    }
}
