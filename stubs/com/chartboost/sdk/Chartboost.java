// Stand-in for the Chartboost SDK (not served here): starts with app id and signature, keeps the data-use consents; callbacks arrive on the main thread.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Chartboost {
    /** Posts the SDK's callbacks to the main thread. */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, DataUseConsent> CONSENTS = new ConcurrentHashMap<>();
    private static volatile LoggingLevel loggingLevel = LoggingLevel.NONE;

    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "9.3.1";
    }

    /**
     * Succeeds when both the app id and the signature are given.
     */
    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()) {
            MAIN_HANDLER.post(() -> callback.onStartCompleted(
                    new StartError(StartError.Code.INVALID_CREDENTIALS, "App id or signature missing")));
            return;
        }
        MAIN_HANDLER.post(() -> callback.onStartCompleted(null));
    }

    /**
     * Keeps the consent of its privacy standard, replacing the one given before.
     */
    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        CONSENTS.put(consent.getPrivacyStandard(), consent);
    }

    public static void clearDataUseConsent(Context context, String privacyStandard) {
        CONSENTS.remove(privacyStandard);
    }

    public static void setLoggingLevel(LoggingLevel level) {
        loggingLevel = level;
    }
}
