// Stand-in for the Ogury SDK (not served here): an interstitial of one ad unit; load and show report to its listener on the main thread.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class OguryInterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private volatile OguryInterstitialAdListener listener;
    private volatile boolean loaded;

    public OguryInterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every ad unit fills, except an empty id or one starting with "nofill".
     */
    public void load() {
        OguryInterstitialAdListener target = listener;
        if (adUnitId == null || adUnitId.isEmpty() || adUnitId.startsWith("nofill")) {
            post(target, () -> target.onAdError(new OguryError(OguryError.NO_FILL, "No ad for ad unit " + adUnitId)));
            return;
        }
        loaded = true;
        post(target, target::onAdLoaded);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once: it is displayed, clicked and closed.
     */
    public void show() {
        OguryInterstitialAdListener target = listener;
        if (!loaded) {
            post(target, () -> target.onAdError(new OguryError(OguryError.NOT_LOADED, "The ad is not loaded")));
            return;
        }
        loaded = false;
        post(target, () -> {
            target.onAdDisplayed();
            target.onAdClicked();
            target.onAdClosed();
        });
    }

    private void post(OguryInterstitialAdListener target, Runnable callback) {
        if (target != null) {
            mainHandler.post(callback);
        }
    }
}
