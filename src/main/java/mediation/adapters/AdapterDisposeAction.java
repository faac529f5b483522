/*
 * Single-argument Kotlin function, shared through INSTANCE. It casts its argument to
 * AmazonInterstitialAdapter, calls load() on it and returns Unit.
 */
package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdapterDisposeAction extends Lambda implements Function1 {
    public static final AdapterDisposeAction INSTANCE = new AdapterDisposeAction();

    public AdapterDisposeAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        AbstractApsCachedInterstitialAd adapter = (AmazonInterstitialAdapter) obj;
        adapter.load();
        return Unit.INSTANCE;
    }
}
