/*
 * Holds one Chartboost interstitial for a location until it is shown. The adapter creates this
 * holder, later assigns the SDK interstitial to the public field, and hands out fetchResult for
 * the load outcome; the ad counts as available only once an interstitial is assigned and the SDK
 * reports it cached.
 */
package mediation.adapters;

import com.chartboost.sdk.ads.Interstitial;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.chartboost.ChartboostInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Cached Chartboost interstitial of one location: the adapter sets the SDK interstitial and
 * returns fetchResult, which ChartboostInterstitialListener completes; show goes through adDisplay.
 */
public final class CachedChartboostAd implements CachedAd {
    public final String location;
    /**
     * Declared as the general MetadataProvider, though the constructor accepts only the Chartboost
     * interceptor.
     */
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    public final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
    /**
     * Stays null until the adapter sets it; isAvailable is false until then.
     */
    public Interstitial interstitial;

    public CachedChartboostAd(String location, ChartboostInterceptor metadataProvider, AdDisplay adDisplay) {
        this.location = location;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // Reads the non-final field once, so the null check and isCached use the same object.
        Interstitial interstitial = this.interstitial;
        return interstitial != null && interstitial.isCached();
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("ChartboostInterstitialCachedAd - show() called");
        Interstitial interstitial = this.interstitial;
        // When nothing is cached, NOT_READY is the only event sent from here, and the caller still
        // gets adDisplay back.
        if (isAvailable()) {
            interstitial.show();
        } else {
            Logger.error("ChartboostInterstitialCachedAd - Interstitial was not loaded");
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }
}
