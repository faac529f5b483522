// Stand-in for the Unity Ads SDK (not served here): initialises, loads placements and shows them; callbacks arrive on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UnityAds {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** Placements loaded and not yet shown. */
    private static final Set<String> LOADED_PLACEMENTS = ConcurrentHashMap.newKeySet();
    private static volatile String gameId;
    private static volatile boolean testMode;
    private static volatile boolean debugMode;

    private UnityAds() {
    }

    public static String getVersion() {
        return "4.9.2";
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Succeeds for any non-empty game id.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        if (gameId == null || gameId.isEmpty()) {
            MAIN_HANDLER.post(() -> listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
                    "Game id is empty"));
            return;
        }
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
        MAIN_HANDLER.post(listener::onInitializationComplete);
    }

    public static void setDebugMode(boolean debugMode) {
        UnityAds.debugMode = debugMode;
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill".
     */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (placementId == null || placementId.isEmpty() || placementId.startsWith("nofill")) {
            MAIN_HANDLER.post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL,
                    "No fill for placement " + placementId));
            return;
        }
        LOADED_PLACEMENTS.add(placementId);
        MAIN_HANDLER.post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    /**
     * Shows a loaded placement once: it starts, is clicked and completes. A placement that is not
     * loaded fails with NOT_READY.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!LOADED_PLACEMENTS.remove(placementId)) {
            MAIN_HANDLER.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                    "Placement " + placementId + " is not ready"));
            return;
        }
        MAIN_HANDLER.post(() -> {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowClick(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }
}
