/*
 * Turns one event's network details into an analytics extras map, with the extra detail under its
 * own key.
 */
package mediation.adapters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The network info of an event (as AdMetadata2) plus one free detail, such as the adapter version
 * a screenshot was taken with.
 */
public final class DetailedAdMetadata implements AnalyticsEvent {
    public final int adUnitId;
    public final String networkName;
    public final String instanceId;
    public final Integer rank;
    public final Integer waterfallInstanceId;
    public final String detail;

    public DetailedAdMetadata(int adUnitId, String networkName, String instanceId, Integer rank, Integer waterfallInstanceId,
                              String detail) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.instanceId = instanceId;
        this.rank = rank;
        this.waterfallInstanceId = waterfallInstanceId;
        this.detail = detail;
    }

    @Override
    public final Map<String, ?> toExtras() {
        // A LinkedHashMap keeps keys in insertion order, so the extras list instance_id first and
        // detail last.
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("instance_id", instanceId);
        extras.put("network_name", networkName);
        extras.put("ad_unit_id", adUnitId);
        extras.put("waterfall_instance_id", waterfallInstanceId);
        // The int adUnitId is boxed; rank, waterfallInstanceId and detail may be null and are then
        // stored as null values.
        extras.put("rank", rank);
        extras.put("detail", detail);
        return extras;
    }
}
