/*
 * Zero-argument function that builds an Ogury interstitial from the application context of the
 * held reference and the ad unit id. Each invoke creates a new ad, so the adapter wraps it in a
 * lazy to get one shared instance.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryInterstitialAd;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily create the OguryInterstitialAd object
 */
public final class OguryInterstitialFactory extends Lambda implements Function0 {
    
	public final ContextReference contextReference;
	public final String adUnitId;
	
	public OguryInterstitialFactory(
		final ContextReference contextReference,
		final String adUnitId
	) {
		super(0);
		this.contextReference = contextReference;
		this.adUnitId = adUnitId;
	}

    @Override
    public final Object invoke() {
        return new OguryInterstitialAd(contextReference.getApplicationContext(), adUnitId);
    }
}
