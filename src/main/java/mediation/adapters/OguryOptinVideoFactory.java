package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryOptinVideoAd;
import kotlin.jvm.functions.Function0;

public final class OguryOptinVideoFactory extends t8.m_2 implements Function0 {

	public final ContextReference contextReference;
	public final String adUnitId;

	public OguryOptinVideoFactory(ContextReference contextReference, String adUnitId) {
		super(0);
		this.contextReference = contextReference;
		this.adUnitId = adUnitId;
	}

	@Override
	public final OguryOptinVideoAd invoke() {
		// Uses the application context, so the ad never holds an Activity.
		return new OguryOptinVideoAd(contextReference.getApplicationContext(), adUnitId);
	}
}
