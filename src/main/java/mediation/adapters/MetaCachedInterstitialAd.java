/*
 * Holds a Facebook ads SDK interstitial together with the AdDisplay it reports through.
 * Availability and showing both depend on the interstitial's own loaded state. Showing one that is
 * not loaded sends NOT_READY on the display stream instead, and the same AdDisplay is returned
 * either way.
 */
package mediation.adapters;

import com.facebook.ads.InterstitialAd;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class MetaCachedInterstitialAd extends BaseCachedAd2 {
    public final AdDisplay adDisplay;
    public final InterstitialAd interstitialAd;

    public MetaCachedInterstitialAd(InterstitialAd interstitialAd, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.interstitialAd = interstitialAd;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return this.interstitialAd.isAdLoaded();
    }

    @Override
    public AdDisplay show() {
        Logger.debug("MetaCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (!this.interstitialAd.isAdLoaded()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            this.interstitialAd.show();
        }
        return adDisplay;
    }
}
