/*
 * Relays marketplace interstitial events to the AdDisplay of the one cached ad it was built for.
 * Clicks and impressions go to the event streams, a close completes the close listener, and an
 * error becomes a display error carrying the error's text.
 */
package mediation.adapters;

import androidx.annotation.NonNull;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

import marketplace.MarketplaceError;
import marketplace.AdEventListener;

public final class MarketplaceCachedInterstitialListener implements AdEventListener {

	public final MarketplaceCachedInterstitialAd cachedInterstitialAd;

	public MarketplaceCachedInterstitialListener(@NonNull MarketplaceCachedInterstitialAd cachedInterstitialAd) {
		this.cachedInterstitialAd = cachedInterstitialAd;
	}

	@Override
	public final void onClick() {
		Logger.debug("MarketplaceCachedInterstitialAd - onClick() called");
		this.cachedInterstitialAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
	}

	@Override
	public final void onImpression() {
		Logger.debug("MarketplaceCachedInterstitialAd - onImpression() called");
		// The impression, not an earlier callback, is what marks the display as successful.
		this.cachedInterstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
	}

	@Override
	public final void onClose() {
		Logger.debug("MarketplaceCachedInterstitialAd - onClose() called");
		// Setting the close listener completes it, which ends the display from the caller's side.
		this.cachedInterstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
	}

	@Override
	public final void onError(@NonNull MarketplaceError adError) {
		Logger.debug("MarketplaceCachedInterstitialAd - onError() called with " + adError);
		// The error's text comes from its toString, and no RequestFailure is attached, so the
		// failure is null.
		this.cachedInterstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, adError.toString(), null)));
	}
}
