/*
 * Builds an OguryOptinVideoAd from the reference's application context and an ad unit id. Each
 * invoke makes a new ad, so OguryOptinVideoCachedAd wraps it in a lazy to create just one.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryOptinVideoAd;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OguryOptinVideoFactory extends Lambda implements Function0 {

	public final ContextReference contextReference;
	public final String adUnitId;

	public OguryOptinVideoFactory(ContextReference contextReference, String adUnitId) {
		super(0);
		this.contextReference = contextReference;
		this.adUnitId = adUnitId;
	}

	@Override
	public final OguryOptinVideoAd invoke() {
		return new OguryOptinVideoAd(contextReference.getApplicationContext(), adUnitId);
	}
}
