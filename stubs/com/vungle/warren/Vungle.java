// Stand-in for the Vungle SDK (not served here): starts the SDK, loads placements (from the placement alone or from bid markup) and plays them in its VungleActivity; callbacks arrive on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.VungleActivity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Vungle {
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** Ads (placement, or placement and markup) loaded and not yet played. */
    static final Set<String> LOADED_ADS = ConcurrentHashMap.newKeySet();
    /** The context given to init; banners are made with it, and full-screen ads opened from it. */
    static volatile Context context;
    private static volatile String appId;
    private static volatile String bidToken;
    private static volatile VungleSettings settings;
    private static volatile boolean coppa;
    private static volatile Consent ccpaStatus;
    private static volatile Consent consentStatus;
    private static volatile String consentMessageVersion;

    private Vungle() {
    }

    /**
     * Starts the SDK for the app id; it always succeeds.
     */
    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
        Vungle.appId = appId;
        Vungle.context = context;
        Vungle.settings = settings;
        bidToken = UUID.randomUUID().toString();
        MAIN_HANDLER.post(callback::onSuccess);
    }

    public static void updateUserCoppaStatus(boolean isChild) {
        coppa = isChild;
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }

    /**
     * The token a bidder needs to bid for this app; null before init.
     */
    public static String getAvailableBidTokens(Context context) {
        return bidToken;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, null, callback);
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill"; with markup, the
     * markup must be neither.
     */
    public static void loadAd(String placementId, String markup, AdConfig adConfig, LoadAdCallback callback) {
        load(placementId, markup, callback);
    }

    public static boolean canPlayAd(String placementId) {
        return LOADED_ADS.contains(adKey(placementId, null));
    }

    public static boolean canPlayAd(String placementId, String markup) {
        return LOADED_ADS.contains(adKey(placementId, markup));
    }

    public static void playAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        playAd(placementId, null, adConfig, callback);
    }

    /**
     * Plays a loaded ad once, in a VungleActivity opened from the init context: it starts, is
     * clicked, rewards and ends. An ad that is not loaded fails with CANT_PLAY_AD.
     */
    public static void playAd(String placementId, String markup, AdConfig adConfig, PlayAdCallback callback) {
        if (!LOADED_ADS.remove(adKey(placementId, markup))) {
            MAIN_HANDLER.post(() -> callback.onError(placementId,
                    new VungleException(VungleException.CANT_PLAY_AD, "Ad not loaded for placement " + placementId)));
            return;
        }
        VungleActivity.play(context, placementId, () -> {
            callback.onAdStart(placementId);
            callback.onAdClick(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId);
        });
    }

    static void load(String placementId, String markup, LoadAdCallback callback) {
        if (!fills(placementId) || (markup != null && !fills(markup))) {
            MAIN_HANDLER.post(() -> callback.onError(placementId,
                    new VungleException(VungleException.NO_FILL, "No fill for placement " + placementId)));
            return;
        }
        LOADED_ADS.add(adKey(placementId, markup));
        MAIN_HANDLER.post(() -> callback.onAdLoad(placementId));
    }

    static String adKey(String placementId, String markup) {
        return markup == null ? placementId : placementId + "\n" + markup;
    }

    private static boolean fills(String id) {
        return id != null && !id.isEmpty() && !id.startsWith("nofill");
    }

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }
}
