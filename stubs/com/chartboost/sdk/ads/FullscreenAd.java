// Stand-in for the Chartboost SDK (not served here): a full-screen ad of one location; caches and shows once, reporting to its callback on the main thread.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ShowError;

public abstract class FullscreenAd {
    private final String location;
    private final AdCallback callback;
    private volatile boolean cached;

    FullscreenAd(String location, AdCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    public String getLocation() {
        return location;
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Every location fills, except an empty one or one starting with "nofill".
     */
    public void cache() {
        if (location == null || location.isEmpty() || location.startsWith("nofill")) {
            Chartboost.MAIN_HANDLER.post(() -> callback.onAdLoaded(location,
                    new CacheError(CacheError.Code.NO_AD_FOUND, "No ad found for location " + location)));
            return;
        }
        cached = true;
        Chartboost.MAIN_HANDLER.post(() -> callback.onAdLoaded(location, null));
    }

    /**
     * Shows the cached ad once: it is shown, clicked and dismissed (a rewarded ad earns its reward
     * before the dismissal).
     */
    public void show() {
        if (!cached) {
            Chartboost.MAIN_HANDLER.post(() -> callback.onAdShown(location,
                    new ShowError(ShowError.Code.NO_CACHED_AD, "No ad cached for location " + location)));
            return;
        }
        cached = false;
        Chartboost.MAIN_HANDLER.post(() -> {
            callback.onAdShown(location, null);
            callback.onAdClicked(location);
            onCompleted();
            callback.onAdDismissed(location);
        });
    }

    /** Runs when the ad played to its end, before it is dismissed. */
    void onCompleted() {
    }
}
