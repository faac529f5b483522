// Stand-in for the Google Mobile Ads SDK (not served here): a banner view: it loads an ad for its ad unit, reports the impression once it is on screen with an ad, and clicks.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    /** Whether an ad is loaded; false before the first fill and after destroy. */
    private boolean loaded;
    private boolean impressionReported;

    public AdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (loaded && adListener != null) {
                adListener.onAdClicked();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every ad unit fills, except an empty ad unit id or one starting with "nofill". The outcome
     * reaches the listener on the main thread.
     */
    public void loadAd(AdRequest request) {
        String unit = adUnitId;
        if (unit == null || unit.isEmpty() || unit.startsWith("nofill")) {
            mainHandler.post(() -> {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for ad unit " + unit));
                }
            });
            return;
        }
        mainHandler.post(() -> {
            loaded = true;
            impressionReported = false;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            reportImpression();
        });
    }

    /** Drops the ad and the listener; the view shows nothing after this. */
    public void destroy() {
        loaded = false;
        adListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (loaded && !impressionReported && isAttachedToWindow() && adListener != null) {
            impressionReported = true;
            adListener.onAdImpression();
        }
    }
}
