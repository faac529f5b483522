/*
 * Carries an ad unit id as an analytics event whose extras are a single-entry map keyed
 * "ad_unit_id".
 */
package mediation.adapters;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AdUnitParams implements AnalyticsEvent {
    public final int adUnitId;

    public AdUnitParams(int i) {
        this.adUnitId = i;
    }

    @Override
    public Map<String, ?> toExtras() {
        return MapsKt.mapOf(TuplesKt.to("ad_unit_id", this.adUnitId));
    }
}
