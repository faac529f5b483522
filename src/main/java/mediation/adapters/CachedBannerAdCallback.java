/*
 * Receives Vungle playback callbacks for a cached banner and logs each one at debug level. Only a
 * click has a further effect: it sends TRUE on the banner's click event stream. Start, reward, end
 * and error are only logged.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;
import kotlin.jvm.internal.Intrinsics;

public final class CachedBannerAdCallback implements PlayAdCallback {

    public final VungleCachedBannerAd cachedBannerAd;

    public CachedBannerAdCallback(VungleCachedBannerAd cachedBannerAd) {
        Intrinsics.checkNotNullParameter(cachedBannerAd, "cachedBannerAd");
        this.cachedBannerAd = cachedBannerAd;
    }

    /**
     * The banner's display was reported by show(), when its view was handed out.
     */
    @Override
    public final void onAdStart(String placementId) {
        Logger.debug("VungleCachedBannerAd - onAdStart() called for " + placementId);
    }

    @Override
    public final void onAdClick(String placementId) {
        Logger.debug("VungleCachedBannerAd - onAdClick() called for " + placementId);
        // The click reaches the AdDisplay owned by the wrapped cachedBannerAd, so whoever listens
        // on that banner's display sees it.
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdRewarded(String placementId) {
        Logger.debug("VungleCachedBannerAd - onAdRewarded() called for " + placementId);
    }

    @Override
    public final void onAdEnd(String placementId) {
        Logger.debug("VungleCachedBannerAd - onAdEnd() called for " + placementId);
    }

    @Override
    public final void onError(String placementId, VungleException exception) {
        // Only a log line is written here; no failure is pushed to the banner's display streams.
        Logger.debug("VungleCachedBannerAd - onError() called for " + placementId + ": " + exception.getLocalizedMessage());
    }
}
