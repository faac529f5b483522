/*
 * Analytics extras that name a network instance. Both values must be non-null at construction.
 */
package mediation.adapters;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extras identifying a network instance.
 */
public final class NetworkInstanceInfo implements AnalyticsEvent {

    public NetworkInstanceInfo(String networkName, String instanceId) {
        Intrinsics.checkNotNullParameter(networkName, "networkName");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.networkName = networkName;
        this.instanceId = instanceId;
    }

    @Override
    public final Map<String, ?> toExtras() {
        // Example: ("Net", "7") yields {instance_id=7, network_name=Net}. A new map is built on
        // each call, and mapOf keeps the pairs in this order.
        return MapsKt.mapOf(
                TuplesKt.to("instance_id", instanceId),
                TuplesKt.to("network_name", networkName));
    }

    public final String instanceId;
    public final String networkName;
}
