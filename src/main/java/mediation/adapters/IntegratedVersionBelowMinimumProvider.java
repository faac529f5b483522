/*
 * Acts as a Function0 that, on each call, asks the given network adapter whether its integrated
 * SDK version is below the minimum and returns that answer as an Object.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntegratedVersionBelowMinimumProvider extends Lambda implements Function0 {
    public final NetworkAdapter adapter;

    public IntegratedVersionBelowMinimumProvider(NetworkAdapter networkAdapter) {
        super(0);
        this.adapter = networkAdapter;
    }

    @Override
    public final Object invoke() {
        return this.adapter.isIntegratedVersionBelowMinimum();
    }
}
