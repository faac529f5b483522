/*
 * Holds offer wall state behind a single lazily built instance. The listeners are kept in
 * AtomicReferences so they can be set and read across threads. The ContextReference and the
 * handler are each created lazily, on first access.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.OfferWallListener;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OfferWallManager {
	/**
	 * OfferWallManagerFactory builds the manager the first time instance is read.
	 */
	public static final Lazy<OfferWallManager> instance = LazyKt.lazy(OfferWallManagerFactory.INSTANCE);

	public final Lazy contextReference = LazyKt.lazy(ContextReferenceFactory.INSTANCE);
	public final AtomicReference<OfferWallListener> offerWallListener = new AtomicReference<>();
	public final AtomicReference<VirtualCurrencyListener> virtualCurrencyListener = new AtomicReference<>();
	public final Lazy offerWallHandler;

	public OfferWallManager() {
		final class OfferWallHandlerProvider extends Lambda implements Function0 {
			public OfferWallHandlerProvider() {
				super(0);
			}

			@Override
			public final Object invoke() {
				// The holder receives the AtomicReference itself, not its current value, so it
				// shares the same slot as offerWallListener.
				return new OfferWallListenerHolder(OfferWallManager.this.offerWallListener);
			}
		}
		offerWallHandler = LazyKt.lazy(new OfferWallHandlerProvider());
	}
}
