// Stand-in for the HyprMX SDK (not served here): a banner view of one placement; load reports to its listener on the main thread, clicks too.
package com.hyprmx.android.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class HyprMXBannerView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementName;
    private final HyprMXBannerSize adSize;
    private HyprMXBannerListener listener;
    private boolean loaded;

    public HyprMXBannerView(Context context, AttributeSet attrs, String placementName, HyprMXBannerSize adSize) {
        super(context, attrs);
        this.placementName = placementName;
        this.adSize = adSize;
        setOnClickListener(view -> {
            if (loaded && listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setListener(HyprMXBannerListener listener) {
        this.listener = listener;
    }

    public HyprMXBannerSize getAdSize() {
        return adSize;
    }

    /**
     * Every placement fills, except an empty name or one starting with "nofill".
     */
    public void loadAd() {
        mainHandler.post(() -> {
            if (placementName == null || placementName.isEmpty() || placementName.startsWith("nofill")) {
                if (listener != null) {
                    listener.onAdFailedToLoad(this, "No fill for placement " + placementName);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
