package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryInterstitialAd;
import kotlin.jvm.internal.Intrinsics;

public final class OguryInterstitialAdapter extends OguryCachedAd {

	public final h8.g_2 lazyAd;

	public OguryInterstitialAdapter(
		String adUnitId,
		ContextReference contextReference,
		AdDisplay adDisplay
	) {
		super(adUnitId, contextReference, adDisplay);
		Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
		Intrinsics.checkNotNullParameter(contextReference, "contextReference");
		Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");

		// The factory builds the Ogury ad from the application context and this ad unit id.
		lazyAd = h8.h_2.a(new OguryInterstitialFactory(contextReference, adUnitId));
	}

	@Override
	public boolean isAvailable() {
		// Availability comes directly from the Ogury ad's loaded state.
		return ((OguryInterstitialAd) lazyAd.getValue()).isLoaded();
	}

	@Override
	public AdDisplay show() {
		((OguryInterstitialAd) lazyAd.getValue()).show();
		// Returns the AdDisplay given at construction, the same one for every show.
		return adDisplay;
	}

}
