/*
 * Presents a Vungle interstitial as a cached ad. Both availability and playback go through
 * Vungle's static API, adding placementId when one is set and otherwise passing only instanceId.
 * show checks availability first and reports NOT_READY if nothing can play. Otherwise it plays
 * with a new VungleInterstitialCallback bound to this ad. Either way it returns the same
 * AdDisplay, on which the outcome is reported.
 */
package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.vungle.VungleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

public final class VungleCachedInterstitialAd extends CachedAdBase2 {
    public final String instanceId;
    public final AdConfig globalConfig;
    public final MetadataProvider metadataProvider;
    /**
     * Null unless assigned later; while null, the Vungle overloads without a placement id are
     * used.
     */
    public String placementId;
    public final AdDisplay adDisplay;

    public VungleCachedInterstitialAd(
            String instanceId,
            AdConfig globalConfig,
            VungleInterceptor metadataProvider,
            AdDisplay adDisplay
    ) {
        this.instanceId = instanceId;
        this.globalConfig = globalConfig;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    public final boolean isAvailable() {
        String id = placementId;
        return id == null ? Vungle.canPlayAd(instanceId) : Vungle.canPlayAd(instanceId, id);
    }

    public final AdDisplay show() {
        Logger.debug("VungleCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            return adDisplay;
        } else {
            // A new callback is created for each show, tied to this ad.
            VungleInterstitialCallback vungleInterstitialCallback = new VungleInterstitialCallback(this);
            String placementId = this.placementId;
            if (placementId == null) {
                Vungle.playAd(instanceId, globalConfig, vungleInterstitialCallback);
                return adDisplay;
            } else {
                Vungle.playAd(instanceId, placementId, globalConfig, vungleInterstitialCallback);
                return adDisplay;
            }
        }
    }
}
