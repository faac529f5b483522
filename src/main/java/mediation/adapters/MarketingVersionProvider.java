/*
 * Acts as a Function0 that returns the adapter's marketing version string each time it is called.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MarketingVersionProvider extends Lambda implements Function0 {
    public final NetworkAdapter adapter;

    public MarketingVersionProvider(NetworkAdapter networkAdapter) {
        super(0);
        this.adapter = networkAdapter;
    }

    @Override
    public final Object invoke() {
        String marketingVersionSafely = this.adapter.getMarketingVersionSafely();
        // A null version fails here with a null-check exception and never reaches the caller.
        Intrinsics.checkNotNullExpressionValue(marketingVersionSafely, "adapter.marketingVersionSafely");
        return marketingVersionSafely;
    }
}
