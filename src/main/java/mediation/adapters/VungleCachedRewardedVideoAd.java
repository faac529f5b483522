/*
 * Shows a Vungle rewarded ad for one instance id, optionally narrowed by placementId, and reports
 * progress through the AdDisplay it returns. show checks availability with the same id pair used
 * for playing. It sends NOT_READY when nothing can play, and otherwise hands a
 * VunglePlayAdCallback tied to this object to Vungle.playAd.
 */
package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.vungle.VungleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

public final class VungleCachedRewardedVideoAd extends CachedAdBase2 {
    public final String instanceId;
    public final AdConfig globalConfig;
    public final MetadataProvider metadataProvider;
    /**
     * The only mutable field; while null, availability and playback use instanceId alone,
     * otherwise both ids are passed.
     */
    public String placementId;
    public final AdDisplay adDisplay;

    public VungleCachedRewardedVideoAd(String instanceId,
                                       AdConfig globalConfig,
                                       VungleInterceptor metadataProvider,
                                       AdDisplay adDisplay) {
        this.instanceId = instanceId;
        this.globalConfig = globalConfig;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        String placementId = this.placementId;

        return placementId == null
                ? Vungle.canPlayAd(instanceId)
                : Vungle.canPlayAd(instanceId, placementId);
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("VungleCachedRewardedVideoAd - show() called");

        AdDisplay adDisplay = this.adDisplay;
        // The same AdDisplay is returned in both branches; on this path playAd is not called and
        // the caller sees NOT_READY on its display stream.
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            VunglePlayAdCallback callback = new VunglePlayAdCallback(this);
            String placementId = this.placementId;

            if (placementId == null) {
                Vungle.playAd(instanceId, globalConfig, callback);
            } else {
                Vungle.playAd(instanceId, placementId, globalConfig, callback);
            }
        }
        return adDisplay;
    }
}
