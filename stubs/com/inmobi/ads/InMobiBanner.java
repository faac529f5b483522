// Stand-in for the InMobi SDK (not served here): a banner view of one placement, loaded from the placement or from markup; load, impression (when on screen) and clicks go to its listener on the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class InMobiBanner extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private BannerAdEventListener listener;
    private Map<String, String> extras;
    private boolean enableAutoRefresh = true;
    private boolean loaded;
    private boolean impressionReported;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(view -> {
            if (loaded && listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setEnableAutoRefresh(boolean enableAutoRefresh) {
        this.enableAutoRefresh = enableAutoRefresh;
    }

    /**
     * Every placement fills, except a placement id of 0 or below.
     */
    public void load(Context context) {
        finishLoad(placementId > 0, "No fill for placement " + placementId);
    }

    /**
     * Loads the banner the markup describes; empty markup, or markup starting with "nofill", is a
     * no-fill.
     */
    public void load(byte[] markup) {
        String text = markup == null ? "" : new String(markup, StandardCharsets.UTF_8);
        finishLoad(!text.isEmpty() && !text.startsWith("nofill"), "No fill for the markup of placement " + placementId);
    }

    private void finishLoad(boolean filled, String noFillMessage) {
        mainHandler.post(() -> {
            loaded = filled;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onAdLoaded(this);
                reportImpressionIfShown();
            } else {
                listener.onAdFailedToLoad(this, noFillMessage);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpressionIfShown();
    }

    /** The first time a loaded banner is on screen counts as its impression. */
    private void reportImpressionIfShown() {
        if (loaded && !impressionReported && isAttachedToWindow() && listener != null) {
            impressionReported = true;
            listener.onAdImpression(this);
        }
    }
}
