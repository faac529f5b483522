// Stand-in for the InMobi SDK (not served here): initialises with an account id, keeps consent and age settings, and hands out a session token; callbacks arrive on the main thread.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile LogLevel logLevel = LogLevel.NONE;
    private static volatile JSONObject consent = new JSONObject();
    private static volatile boolean ageRestricted;
    /** The token of the running session; null until an init succeeds. */
    private static volatile String token;

    private InMobiSdk() {
    }

    public static String getVersion() {
        return "10.6.2";
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Succeeds for any non-blank account id and starts a new session.
     */
    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        if (accountId == null || accountId.trim().isEmpty()) {
            MAIN_HANDLER.post(() -> listener.onInitializationComplete(new Error("Account id is empty")));
            return;
        }
        consent = consentObject;
        token = UUID.randomUUID().toString();
        MAIN_HANDLER.post(() -> listener.onInitializationComplete(null));
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static void setIsAgeRestricted(boolean isAgeRestricted) {
        ageRestricted = isAgeRestricted;
    }

    public static String getToken() {
        return token;
    }

    public enum LogLevel {
        NONE,
        DEBUG
    }
}
