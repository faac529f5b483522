/*
 * Zero-argument lambda whose shared INSTANCE builds a fresh ContextReference on every invoke.
 * OfferWallManager hands it to LazyKt.lazy for its contextReference.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextReferenceFactory extends Lambda implements Function0 {
	public static final ContextReferenceFactory INSTANCE = new ContextReferenceFactory();

	public ContextReferenceFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return new ContextReference();
	}
}
