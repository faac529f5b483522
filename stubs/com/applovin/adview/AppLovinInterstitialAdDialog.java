// Stand-in for the AppLovin SDK (not served here): shows a loaded interstitial: it opens, is clicked and closes.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Shows no screen and ignores its context, unlike AppLovin's dialog. Each show of a non-null ad
 * reports a click with no user touch, between the displayed and hidden callbacks.
 */
public final class AppLovinInterstitialAdDialog {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(Context context) {
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /**
     * Nothing is shown for a null ad.
     */
    public void showAndRender(AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        AppLovinAdClickListener click = clickListener;
        AppLovinAdDisplayListener display = displayListener;
        mainHandler.post(() -> {
            if (display != null) {
                display.onAdDisplayed(ad);
            }
            if (click != null) {
                click.onAdClicked(ad);
            }
            if (display != null) {
                display.onAdHidden(ad);
            }
        });
    }
}
