// Stand-in for the AppLovin SDK (not served here): loads ads by zone id; the outcome reaches the listener on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AppLovinAdService() {
    }

    /**
     * Every zone fills, except an empty zone id or one starting with "nofill".
     */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (zoneId == null || zoneId.isEmpty() || zoneId.startsWith("nofill")) {
            mainHandler.post(() -> listener.onAdLoadFailed(AppLovinErrorCodes.NO_FILL));
        } else {
            AppLovinAd ad = new AppLovinAd(zoneId);
            mainHandler.post(() -> listener.onAdLoaded(ad));
        }
    }
}
