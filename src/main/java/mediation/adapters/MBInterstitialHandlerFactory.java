/*
 * Lazily usable factory for a Mintegral bidding interstitial handler. It reads the context, ad
 * unit id and mute state from the cached ad it was given.
 */
package mediation.adapters;

import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MBInterstitialHandlerFactory extends Lambda implements Function0 {
	public final MintegralCachedInterstitialAd config;

	public MBInterstitialHandlerFactory(MintegralCachedInterstitialAd cachedAd) {
		super(0);
		this.config = cachedAd;
	}

	@Override
	public final MBBidInterstitialVideoHandler invoke() {
		// Every invoke builds a new handler on the application context, with null as the second
		// argument. The mute state is applied before the handler is returned.
		MBBidInterstitialVideoHandler handler = new MBBidInterstitialVideoHandler(
			config.context.getApplicationContext(), null, config.adUnitId);
		handler.playVideoMute(config.muteState);
		return handler;
	}
}
