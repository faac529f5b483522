/*
 * Translates Vungle playback callbacks for one cached interstitial into events on its display
 * object. Start means a successful display, a click goes to the click stream, the end of playback
 * closes the ad, and an error becomes a failed display.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;
import kotlin.jvm.internal.Intrinsics;

public final class VungleInterstitialCallback implements PlayAdCallback {

    public final VungleCachedInterstitialAd interstitialAd;

    /**
     * The given ad's display object receives every event from this callback.
     */
    public VungleInterstitialCallback(VungleCachedInterstitialAd vungleCallbackProxy) {
        Intrinsics.checkNotNullParameter(vungleCallbackProxy, "interstitialAd");
        this.interstitialAd = vungleCallbackProxy;
    }

    @Override
    public final void onAdStart(String placementId) {
        Logger.debug("VungleCachedInterstitialAd - onAdStart() called for " + placementId);
        // Display success is signalled at playback start, not at load.
        interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdClick(String placementId) {
        Logger.debug("VungleCachedInterstitialAd - onAdClick() called for " + placementId);
        interstitialAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdRewarded(String placementId) {
        Logger.debug("VungleCachedInterstitialAd - onAdRewarded() called for " + placementId);
        // Interstitials grant no reward.
    }

    @Override
    public final void onAdEnd(String placementId) {
        Logger.debug("VungleCachedInterstitialAd - onAdEnd() called for " + placementId);
        // Playback end is the only path here that completes the close listener.
        interstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onError(String placementId, VungleException exception) {
        Logger.debug("VungleCachedInterstitialAd - onError() called for " + placementId + ": " + exception.getLocalizedMessage());
        // Every error maps to an internal display error with UNAVAILABLE as the request failure,
        // carrying the exception's localized message.
        interstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, exception.getLocalizedMessage(), RequestFailure.UNAVAILABLE)));
    }
}
