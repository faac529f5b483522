package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.OfferWallListener;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener;

import java.util.concurrent.atomic.AtomicReference;

public final class OfferWallManager {
	/**
	 * One shared manager, built by OfferWallManagerFactory.
	 */
	public static final h8.g_2<OfferWallManager> instance = h8.h_2.a(OfferWallManagerFactory.INSTANCE);

	public final h8.g_2 contextReference = h8.h_2.a(ContextReferenceFactory.INSTANCE);
	/**
	 * Listeners sit in AtomicReference so they can be set or swapped from any thread.
	 */
	public final AtomicReference<OfferWallListener> offerWallListener = new AtomicReference<>();
	public final AtomicReference<VirtualCurrencyListener> virtualCurrencyListener = new AtomicReference<>();
	public final h8.g_2 offerWallHandler;

	public OfferWallManager() {
		final class OfferWallHandlerProvider extends t8.m_2 implements s8.a_2 {
			public OfferWallHandlerProvider() {
				super(0);
			}

			@Override
			public final Object invoke() {
				// The holder gets the AtomicReference itself, not its current value, so a listener
				// set later is still seen.
				return new OfferWallListenerHolder(OfferWallManager.this.offerWallListener);
			}
		}
		offerWallHandler = h8.h_2.a(new OfferWallHandlerProvider());
	}
}
