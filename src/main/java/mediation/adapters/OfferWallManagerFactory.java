/*
 * Zero-argument lambda whose shared INSTANCE creates a new OfferWallManager on each invoke.
 * OfferWallManager.instance wraps it lazily.
 */
package mediation.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OfferWallManagerFactory extends Lambda implements Function0 {
	public static final OfferWallManagerFactory INSTANCE = new OfferWallManagerFactory();

	public OfferWallManagerFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return new OfferWallManager();
	}
}
