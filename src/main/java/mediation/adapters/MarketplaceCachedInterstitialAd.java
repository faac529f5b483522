/*
 * Represents one marketplace interstitial placement that is loaded through MarketplaceBridge and
 * later shown on the foreground activity. fetch passes the auction response body and headers to
 * the bridge, together with a MarketplaceInterstitialLoadListener. That listener holds both this
 * ad and the caller's future. Availability and showing both depend on the cachedAd handle, and
 * show reports its outcome through the AdDisplay given at construction.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import marketplace.CachedAdHandle;
import marketplace.CachedAdInterface;
import marketplace.MarketplaceBridge;

public final class MarketplaceCachedInterstitialAd extends BaseCachedAd {
    public final ContextReference contextReference;
    public final MarketplaceBridge marketplaceBridge;
    public final String placementId;
    public final AdDisplay adDisplay;
    /**
     * While this is null, isAvailable returns false and show presents nothing.
     */
    public CachedAdInterface cachedAd;
    public MarketplaceCachedInterstitialAd(ContextReference contextReference, String placementId, MarketplaceBridge marketplaceBridge, AdDisplay adDisplay) {
        super(placementId, contextReference, adDisplay);
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(marketplaceBridge, "marketplaceBridge");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.contextReference = contextReference;
        this.placementId = placementId;
        this.marketplaceBridge = marketplaceBridge;
        this.adDisplay = adDisplay;
    }
    @Override
    public final void fetch(SettableFuture<DisplayableFetchResult> fetchResult, JSONObject auctionResponseBody, Map<String, String> headers) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(auctionResponseBody, "auctionResponseBody");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Logger.debug("MarketplaceCachedInterstitialAd - load() called");
        this.marketplaceBridge.loadInterstitial(this.placementId, auctionResponseBody, headers, new MarketplaceInterstitialLoadListener(this, fetchResult));
    }
    @Override
    public final boolean isAvailable() {
        CachedAdHandle ad = this.cachedAd;
        // A missing handle yields null here, and the fallback below turns that into false.
        Boolean result = ad != null ? Boolean.valueOf(ad.isAvailable()) : null;
        Boolean fallback = Boolean.valueOf(false);
        return result != null ? result : fallback;
    }
    @Override
    public final AdDisplay show() {
        Logger.debug("MarketplaceCachedInterstitialAd - show() called");
        // Showing needs a foreground activity. Without one, an INTERNAL_ERROR display result is
        // sent instead of attempting the show.
        Activity activity = this.contextReference.getForegroundActivity();
        if (activity != null) {
            CachedAdHandle ad = this.cachedAd;
            if (ad != null) {
                ad.show(activity, new MarketplaceCachedInterstitialListener(this));
            }
        } else {
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no foreground activity to show the interstitial", null)));
        }
        // Callers get the same AdDisplay in every branch and watch its event stream for the
        // outcome.
        return this.adDisplay;
    }
}
