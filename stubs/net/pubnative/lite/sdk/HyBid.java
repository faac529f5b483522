// Stand-in for the HyBid SDK (not served here): the SDK's static settings and its start; the start outcome reaches the listener on the main thread.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public final class HyBid {
    public static final String HYBID_VERSION = "2.16.1";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile String appToken;
    private static volatile boolean coppaEnabled;
    private static volatile boolean testMode;
    private static volatile AudioState videoAudioStatus = AudioState.ON;

    private HyBid() {
    }

    /**
     * Starts the SDK for the app token; any non-empty token succeeds.
     */
    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        boolean success = appToken != null && !appToken.isEmpty();
        if (success) {
            HyBid.appToken = appToken;
        }
        MAIN_HANDLER.post(() -> listener.onInitialisationFinished(success));
    }

    public static void setCoppaEnabled(boolean enabled) {
        coppaEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setVideoAudioStatus(AudioState audioState) {
        videoAudioStatus = audioState;
    }

    /**
     * The signals a bidder needs to request an ad for this app: the app token and the current
     * settings; null before the SDK started.
     */
    public static String getCustomRequestSignalData() {
        String token = appToken;
        if (token == null) {
            return null;
        }
        return "apptoken=" + token + "&coppa=" + (coppaEnabled ? 1 : 0) + "&test=" + (testMode ? 1 : 0)
                + "&audio=" + videoAudioStatus.name().toLowerCase() + "&version=" + HYBID_VERSION;
    }

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }
}
