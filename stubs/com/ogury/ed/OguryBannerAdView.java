// Stand-in for the Ogury SDK (not served here): a banner view of one ad unit; load reports to its listener on the main thread, display when attached, clicks too.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class OguryBannerAdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private OguryBannerAdSize adSize;
    private OguryBannerAdListener listener;
    private boolean loaded;

    public OguryBannerAdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (loaded && listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(OguryBannerAdSize adSize) {
        this.adSize = adSize;
    }

    public OguryBannerAdSize getAdSize() {
        return adSize;
    }

    /**
     * Every ad unit fills, except an empty id or one starting with "nofill".
     */
    public void loadAd() {
        mainHandler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty() || adUnitId.startsWith("nofill")) {
                if (listener != null) {
                    listener.onAdError(new OguryError(OguryError.NO_FILL, "No ad for ad unit " + adUnitId));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (isAttachedToWindow() && listener != null) {
                listener.onAdDisplayed();
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdDisplayed();
        }
    }
}
