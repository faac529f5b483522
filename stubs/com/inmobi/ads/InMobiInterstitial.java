// Stand-in for the InMobi SDK (not served here): a full-screen ad of one placement, loaded from the placement or from markup and shown once; events go to its listener on the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class InMobiInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private volatile InterstitialAdEventListener listener;
    private volatile Map<String, String> extras;
    private volatile boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Every placement fills, except a placement id of 0 or below.
     */
    public void load() {
        finishLoad(placementId > 0, "No fill for placement " + placementId);
    }

    /**
     * Loads the ad the markup describes; empty markup, or markup starting with "nofill", is a no-fill.
     */
    public void load(byte[] markup) {
        String text = markup == null ? "" : new String(markup, StandardCharsets.UTF_8);
        finishLoad(!text.isEmpty() && !text.startsWith("nofill"), "No fill for the markup of placement " + placementId);
    }

    private void finishLoad(boolean filled, String noFillMessage) {
        mainHandler.post(() -> {
            ready = filled;
            if (filled) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailedToLoad(this, noFillMessage);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the loaded ad once: it is shown, counted, clicked, rewarded and closed. Without a
     * loaded ad the show fails.
     */
    public void show() {
        if (!ready) {
            mainHandler.post(() -> listener.onAdShowFailed(this));
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            InterstitialAdEventListener current = listener;
            current.onAdShown(this);
            current.onAdImpression(this);
            current.onAdClicked(this);
            current.onAdRewarded(this);
            current.onAdClosed(this);
        });
    }
}
