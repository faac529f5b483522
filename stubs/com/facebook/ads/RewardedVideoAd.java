// Stand-in for the Meta Audience Network SDK (not served here): a rewarded video of one placement; load and show report to the listener of the load config on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private volatile RewardedVideoAdListener listener;
    private volatile boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public RewardedVideoLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoLoadConfigBuilder();
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill".
     */
    public void loadAd(RewardedVideoLoadAdConfig config) {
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
     * Shows a loaded ad once: it logs its impression, is clicked, completes (the reward) and
     * closes.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        RewardedVideoAdListener showListener = listener;
        mainHandler.post(() -> {
            showListener.onLoggingImpression(this);
            showListener.onAdClicked(this);
            showListener.onRewardedVideoCompleted();
            showListener.onRewardedVideoClosed();
        });
        return true;
    }

    public static final class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final String bid;
        final boolean failOnCacheFailure;

        RewardedVideoLoadAdConfig(RewardedVideoLoadConfigBuilder builder) {
            this.listener = builder.listener;
            this.bid = builder.bid;
            this.failOnCacheFailure = builder.failOnCacheFailure;
        }
    }

    public static final class RewardedVideoLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;
        private boolean failOnCacheFailure;

        public RewardedVideoLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoLoadConfigBuilder withFailOnCacheFailureEnabled(boolean failOnCacheFailure) {
            this.failOnCacheFailure = failOnCacheFailure;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(this);
        }
    }
}
