/*
 * Singleton one-argument Kotlin function that casts its argument to the fullscreen adapter and
 * calls load on it.
 */
package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RewardedAdapterStopper extends Lambda implements Function1 {
    public static final RewardedAdapterStopper INSTANCE = new RewardedAdapterStopper();

    public RewardedAdapterStopper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-adapter argument throws ClassCastException; null passes the cast and fails on
        // load.
        AbstractApsCachedInterstitialAd adapter = (AmazonFullscreenAdapter) obj;
        adapter.load();
        return Unit.INSTANCE;
    }
}
