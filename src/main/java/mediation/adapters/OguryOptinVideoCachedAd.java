/*
 * Cached Ogury opt-in video ad. The SDK ad object is created lazily on first use and asked
 * directly whether it is loaded and to show.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryOptinVideoAd;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OguryOptinVideoCachedAd extends OguryCachedAd {

	public final Lazy oguryAd;

	public OguryOptinVideoCachedAd(final String adUnitId,
		ContextReference contextReference,
		AdDisplay adDisplay) {
		// Passes true as the fourth argument to the parent constructor.
		super(adUnitId, contextReference, adDisplay, true);
		Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
		Intrinsics.checkNotNullParameter(contextReference, "contextReference");
		Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
		// The factory builds the OguryOptinVideoAd on first access, so isAvailable or show creates
		// it if nothing else has.
		oguryAd = LazyKt.lazy(new OguryOptinVideoFactory(
			contextReference, adUnitId));
	}

	@Override
	public final boolean isAvailable() {
		OguryOptinVideoAd value = (OguryOptinVideoAd) oguryAd.getValue();
		return value.isLoaded();
	}

	@Override
	public final AdDisplay show() {
		((OguryOptinVideoAd) oguryAd.getValue()).show();
		// The show call gives no result of its own, and the stored AdDisplay is returned
		// unchanged.
		return adDisplay;
	}
}
