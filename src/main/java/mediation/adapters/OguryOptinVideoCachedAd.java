package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryOptinVideoAd;

public final class OguryOptinVideoCachedAd extends OguryCachedAd {

	public final h8.g_2 oguryAd;

	public OguryOptinVideoCachedAd(final String adUnitId,
		ContextReference contextReference,
		AdDisplay adDisplay) {
		super(adUnitId, contextReference, adDisplay, true);
		t8.l_2.g(adUnitId, "adUnitId");
		t8.l_2.g(contextReference, "contextReference");
		t8.l_2.g(adDisplay, "adDisplay");
		oguryAd = h8.h_2.a(new OguryOptinVideoFactory(
			contextReference, adUnitId));
	}

	@Override
	public final boolean isAvailable() {
		// Availability comes from the SDK's isLoaded state, not a flag kept here.
		OguryOptinVideoAd value = (OguryOptinVideoAd) oguryAd.getValue();
		return value.isLoaded();
	}

	@Override
	public final AdDisplay show() {
		((OguryOptinVideoAd) oguryAd.getValue()).show();
		return adDisplay;
	}
}
