// Stand-in for the Pangle SDK (not served here): initialises with an app id and hands out a bidding token; the init outcome arrives on the main thread.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile PAGConfig config;
    private static volatile Context applicationContext;

    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return "5.5.0.5";
    }

    /**
     * A token for the auction; it names the app id once the SDK has been initialised.
     */
    public static String getBiddingToken() {
        PAGConfig current = config;
        return "pangle-token-" + (current != null ? current.appId : "none");
    }

    /**
     * Succeeds for any non-empty app id.
     */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            MAIN_HANDLER.post(() -> callback.fail(4000, "App id is empty"));
            return;
        }
        PAGSdk.config = config;
        PAGSdk.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MAIN_HANDLER.post(callback::success);
    }

    /**
     * Stand-in plumbing: the context the banner views are built on; null before init.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
