// Stand-in for the AdColony SDK (not served here): configures the SDK, loads interstitial zones and banner views; callbacks arrive on the main thread.
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile Context context;
    private static volatile AdColonyAppOptions appOptions;
    private static volatile String appId;
    private static volatile AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    public static String getSDKVersion() {
        return "4.8.0";
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId) {
        return configure((Context) activity, options, appId);
    }

    public static boolean configure(Application application, AdColonyAppOptions options, String appId) {
        return configure((Context) application, options, appId);
    }

    private static boolean configure(Context context, AdColonyAppOptions options, String appId) {
        if (context == null || appId == null || appId.isEmpty()) {
            return false;
        }
        AdColony.context = context;
        AdColony.appOptions = options;
        AdColony.appId = appId;
        return true;
    }

    /**
     * The options handed to configure or setAppOptions; null before the SDK is configured.
     */
    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        if (appId == null) {
            return false;
        }
        appOptions = options;
        return true;
    }

    /**
     * One reward listener for the whole SDK: it hears the reward of every full-screen show.
     */
    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    /**
     * The bidding signals of this app: its app id and the SDK version.
     */
    public static String collectSignals() {
        return "app_id=" + appId + ";sdk_version=" + getSDKVersion();
    }

    /**
     * Every zone fills, except an empty id or one starting with "nofill".
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        if (isNoFill(zoneId)) {
            MAIN_HANDLER.post(() -> listener.onRequestNotFilled(zoneId));
            return false;
        }
        AdColonyInterstitial interstitial = new AdColonyInterstitial(zoneId, listener);
        MAIN_HANDLER.post(() -> listener.onRequestFilled(interstitial));
        return true;
    }

    /**
     * Every zone fills with a view of the size, except an empty id or one starting with "nofill".
     */
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size,
                                        AdColonyAdOptions options) {
        if (isNoFill(zoneId) || context == null) {
            MAIN_HANDLER.post(() -> listener.onRequestNotFilled(zoneId));
            return false;
        }
        MAIN_HANDLER.post(() -> listener.onRequestFilled(new AdColonyAdView(context, size, listener)));
        return true;
    }

    private static boolean isNoFill(String zoneId) {
        return zoneId == null || zoneId.isEmpty() || zoneId.startsWith("nofill");
    }
}
