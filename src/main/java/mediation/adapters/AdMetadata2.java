package mediation.adapters;

import tuples.FetchCallbackFactory;
import maps.Maps;

import java.util.Map;

public final class AdMetadata2 implements AnalyticsEvent {
    public final int adUnitId;

    public final String networkName;

    public final String instanceId;

    /**
     * Rank and waterfallInstanceId are boxed and may be null, unlike adUnitId, which always has a
     * value.
     */
    public final Integer rank;

    public final Integer waterfallInstanceId;

    public AdMetadata2(int adIn, String networkNameIn, String instanceIdIn, Integer rankIn, Integer waterfallInstanceIdIn) {
        this.adUnitId = adIn;
        this.networkName = networkNameIn;
        this.instanceId = instanceIdIn;
        this.rank = rankIn;
        this.waterfallInstanceId = waterfallInstanceIdIn;
    }

    /**
     * Builds one snake_case entry per field for analytics extras.
     */
    @Override
    public final Map<String, ?> toExtras() {
        return Maps.mapOf(
                FetchCallbackFactory.pair("instance_id", this.instanceId),
                FetchCallbackFactory.pair("network_name", this.networkName),
                FetchCallbackFactory.pair("ad_unit_id", this.adUnitId),
                FetchCallbackFactory.pair("waterfall_instance_id", this.waterfallInstanceId),
                FetchCallbackFactory.pair("rank", this.rank));
    }
}
