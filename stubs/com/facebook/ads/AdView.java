// Stand-in for the Meta Audience Network SDK (not served here): a banner view of one placement; its load and clicks report to the listener of the load config on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private volatile AdListener listener;
    private volatile boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        if (adSize.getWidth() > 0) {
            setMinimumWidth((int) (adSize.getWidth() * density + 0.5f));
        }
        setMinimumHeight((int) (adSize.getHeight() * density + 0.5f));
        setOnClickListener(view -> {
            AdListener clickListener = listener;
            if (loaded && clickListener != null) {
                clickListener.onAdClicked(this);
            }
        });
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill".
     */
    public void loadAd(AdViewLoadConfig config) {
        AdListener loadListener = config.listener;
        listener = loadListener;
        mainHandler.post(() -> {
            if (placementId == null || placementId.isEmpty() || placementId.startsWith("nofill")) {
                loadListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for placement " + placementId));
                return;
            }
            loaded = true;
            loadListener.onAdLoaded(this);
        });
    }

    /**
     * Only clears the loaded flag and the listener, unlike the SDK, whose destroy also releases
     * the view's ad.
     */
    public void destroy() {
        loaded = false;
        listener = null;
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;
        final String bid;

        AdViewLoadConfig(AdViewLoadConfigBuilder builder) {
            this.listener = builder.listener;
            this.bid = builder.bid;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;
        private String bid;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid is kept in the config but never used by loadAd, unlike the SDK, which loads the
         * ad won with that bid payload.
         */
        public AdViewLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(this);
        }
    }
}
