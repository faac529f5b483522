// Stand-in for the Google Mobile Ads SDK (not served here): the SDK entry: start-up, the process-wide request configuration and the app's ad volume.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static volatile boolean mediationAdapterInitializationDisabled;
    private static volatile boolean appMuted;
    private static volatile float appVolume = 1f;

    private MobileAds() {
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(22, 6, 0);
    }

    /**
     * Always succeeds; the listener hears of it on the main thread.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN_HANDLER.post(listener::onInitializationComplete);
    }

    /** Keeps the SDK from starting the adapters of other mediation networks when it initializes. */
    public static void disableMediationAdapterInitialization(Context context) {
        mediationAdapterInitializationDisabled = true;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Applies to every ad request made after it. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    /** From 0 (silent) to 1 (full volume). */
    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
