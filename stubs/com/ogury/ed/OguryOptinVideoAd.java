// Stand-in for the Ogury SDK (not served here): an opt-in (rewarded) video of one ad unit; load and show report to its listener on the main thread.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class OguryOptinVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private volatile OguryOptinVideoAdListener listener;
    private volatile boolean loaded;

    public OguryOptinVideoAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryOptinVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every ad unit fills, except an empty id or one starting with "nofill".
     */
    public void load() {
        OguryOptinVideoAdListener target = listener;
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
     * Shows a loaded ad once: it is displayed, clicked, rewarded and closed.
     */
    public void show() {
        OguryOptinVideoAdListener target = listener;
        if (!loaded) {
            post(target, () -> target.onAdError(new OguryError(OguryError.NOT_LOADED, "The ad is not loaded")));
            return;
        }
        loaded = false;
        post(target, () -> {
            target.onAdDisplayed();
            target.onAdClicked();
            target.onAdRewarded();
            target.onAdClosed();
        });
    }

    private void post(OguryOptinVideoAdListener target, Runnable callback) {
        if (target != null) {
            mainHandler.post(callback);
        }
    }
}
