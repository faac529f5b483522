/*
 * Analytics details object that carries a single network name.
 */
package mediation.adapters;

import h8.p_2;

import i8.d0_2;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkNameExtras implements AnalyticsEvent {

    public final String networkName;

    public NetworkNameExtras(String networkName) {
        Intrinsics.checkNotNullParameter(networkName, "networkName");
        this.networkName = networkName;
    }

    @Override
    public final Map<String, ?> toExtras() {
        // Returns the stored name under the key network_name, which the start tracker uses to
        // label adapter events.
        return d0_2.c(p_2.a("network_name", networkName));
    }
}
