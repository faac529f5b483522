/*
 * Fetches and shows a rewarded ad through MarketplaceBridge. fetch() passes the auction response
 * body and metadata to the bridge, along with a listener holding this object and the caller's
 * future. rewardedAd stays null until something assigns it, and both isAvailable() and show() read
 * it. show() needs a foreground activity and reports its absence as an error event.
 */
package mediation.adapters;

import android.app.Activity;

import marketplace.CachedAdHandle;
import marketplace.MarketplaceBridge;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.Map;

import org.json.JSONObject;

public final class MarketplaceCachedRewardedAd extends BaseCachedAd {
    public final ContextReference contextReference;
    public final String placementId;
    public final MarketplaceBridge marketplaceBridge;
    public final AdDisplay adDisplay;
    /**
     * This stays null until it is set outside this class; while it is null, isAvailable() returns
     * false and show() does nothing.
     */
    public CachedAdHandle rewardedAd;

    public MarketplaceCachedRewardedAd(ContextReference contextReference, String placementId, MarketplaceBridge marketplaceBridge, AdDisplay adDisplay) {
        // The superclass also receives the placement, context and display objects, which this
        // class stores again in its own fields.
        super(placementId, contextReference, adDisplay);
        this.contextReference = contextReference;
        this.placementId = placementId;
        this.marketplaceBridge = marketplaceBridge;
        this.adDisplay = adDisplay;
    }

    @Override
    public final void fetch(SettableFuture<DisplayableFetchResult> fetchResult, JSONObject auctionResponseBody, Map<String, String> metadata) {
        Logger.debug("MarketplaceCachedRewardedAd - load() called");
        this.marketplaceBridge.loadRewardedAd(this.placementId, auctionResponseBody, metadata, new MarketplaceRewardedListener(this, fetchResult));
    }

    @Override
    public final boolean isAvailable() {
        Boolean isAvailable;
        CachedAdHandle cachedAdHandle = this.rewardedAd;
        if (cachedAdHandle != null) {
            isAvailable = cachedAdHandle.isAvailable();
        } else {
            isAvailable = null;
        }
        if (isAvailable == null) {
            return false;
        }
        return isAvailable.booleanValue();
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MarketplaceCachedRewardedAd - show() called");
        Activity activity = this.contextReference.getForegroundActivity();
        if (activity == null) {
            // This error is sent with a null RequestFailure.
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no foreground activity to show the rewarded ad", null)));
            return this.adDisplay;
        }
        CachedAdHandle cachedAdHandle = this.rewardedAd;
        // If rewardedAd is null once an activity has been found, no display event is sent and the
        // AdDisplay is returned unchanged.
        if (cachedAdHandle != null) {
            cachedAdHandle.show(activity, new MarketplaceRewardedAdListener(this));
        }
        return this.adDisplay;
    }
}
