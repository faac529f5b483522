// Stand-in for the Meta Audience Network SDK (not served here): an interstitial of one placement; load and show report to the listener of the load config on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private volatile InterstitialAdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill".
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        mainHandler.post(() -> {
            if (placementId == null || placementId.isEmpty() || placementId.startsWith("nofill")) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for placement " + placementId));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once: it is displayed, logs its impression, is clicked and dismissed.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        InterstitialAdListener showListener = listener;
        // Fires all four events, a click included, right after show, unlike the SDK, where the
        // click and the dismissal follow what the user does.
        mainHandler.post(() -> {
            showListener.onInterstitialDisplayed(this);
            showListener.onLoggingImpression(this);
            showListener.onAdClicked(this);
            showListener.onInterstitialDismissed(this);
        });
        return true;
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;
        final String bid;
        final CacheFlag cacheFlag;

        InterstitialLoadAdConfig(InterstitialLoadConfigBuilder builder) {
            this.listener = builder.listener;
            this.bid = builder.bid;
            this.cacheFlag = builder.cacheFlag;
        }
    }

    public static final class InterstitialLoadConfigBuilder {
        private InterstitialAdListener listener;
        private String bid;
        private CacheFlag cacheFlag;

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid and the cache flag are stored but loadAd never reads them, unlike the SDK, which
         * loads the ad won with the bid and caches as the flags say.
         */
        public InterstitialLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialLoadConfigBuilder withCacheFlags(CacheFlag cacheFlag) {
            this.cacheFlag = cacheFlag;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(this);
        }
    }
}
