/*
 * Immutable analytics record describing one ad instance by ad unit, network, instance id,
 * waterfall instance and rank. toExtras flattens these five fields into a string-keyed map for
 * AnalyticsEvent consumers, and rank and waterfallInstanceId are boxed so either may be null.
 */
package mediation.adapters;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AdMetadata2 implements AnalyticsEvent {
    public final int adUnitId;

    public final String networkName;

    public final String instanceId;

    public final Integer rank;

    public final Integer waterfallInstanceId;

    public AdMetadata2(int adIn, String networkNameIn, String instanceIdIn, Integer rankIn, Integer waterfallInstanceIdIn) {
        this.adUnitId = adIn;
        this.networkName = networkNameIn;
        this.instanceId = instanceIdIn;
        this.rank = rankIn;
        this.waterfallInstanceId = waterfallInstanceIdIn;
    }

    @Override
    public final Map<String, ?> toExtras() {
        // Keys are snake_case, and adUnitId is autoboxed to an Integer map value.
        return MapsKt.mapOf(
                TuplesKt.to("instance_id", this.instanceId),
                TuplesKt.to("network_name", this.networkName),
                TuplesKt.to("ad_unit_id", this.adUnitId),
                TuplesKt.to("waterfall_instance_id", this.waterfallInstanceId),
                TuplesKt.to("rank", this.rank));
    }
}
