// Stand-in for the Amazon APS SDK (not served here): a full-screen ad fetched from a bid; it loads, then shows once: it opens, is clicked, plays to its end and closes.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class DTBAdInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DTBAdInterstitialListener listener;
    private volatile boolean loaded;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Every bid fills, except an empty one or one starting with "nofill".
     */
    public void fetchAd(String bidInfo) {
        mainHandler.post(() -> {
            if (bidInfo == null || bidInfo.isEmpty() || bidInfo.startsWith("nofill")) {
                listener.onAdFailed(null);
                return;
            }
            loaded = true;
            listener.onAdLoaded(null);
        });
    }

    /**
     * Nothing happens unless the ad is loaded; a loaded ad is shown once.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            listener.onAdOpen(null);
            listener.onAdClicked(null);
            listener.onVideoCompleted(null);
            listener.onAdClosed(null);
        });
    }
}
