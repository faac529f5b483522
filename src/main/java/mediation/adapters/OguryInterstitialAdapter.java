/*
 * Cached Ogury interstitial whose SDK ad object is built on first use by a lazy factory.
 * Availability checks and show both go through that same lazily built instance, and show hands
 * back the ad display held by the parent class.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryInterstitialAd;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OguryInterstitialAdapter extends OguryCachedAd {

	public final Lazy lazyAd;

	public OguryInterstitialAdapter(
		String adUnitId,
		ContextReference contextReference,
		AdDisplay adDisplay
	) {
		super(adUnitId, contextReference, adDisplay);
		Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
		Intrinsics.checkNotNullParameter(contextReference, "contextReference");
		Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");

		// Nothing is built here; the first isAvailable or show call creates the ad with the
		// application context and this ad unit id.
		lazyAd = LazyKt.lazy(new OguryInterstitialFactory(contextReference, adUnitId));
	}

	@Override
	public boolean isAvailable() {
		// Even an availability check creates the ad object if it does not exist yet.
		return ((OguryInterstitialAd) lazyAd.getValue()).isLoaded();
	}

	@Override
	public AdDisplay show() {
		((OguryInterstitialAd) lazyAd.getValue()).show();
		return adDisplay;
	}

}
