package mediation.adapters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A frequency cap from the configuration: a placement, ad unit or network instance is capped once
 * it has had the given number of impressions within the last time span. Its "capping" list reads
 * [{"impressions": 2, "seconds": 3600}]; each rule counts the impressions recorded in one column of
 * the ImpressionsStore.
 */
public final class CappingRule implements EventFilter {
    private final String column;
    private final int impressions;
    private final long seconds;

    private CappingRule(String column, int impressions, long seconds) {
        this.column = column;
        this.impressions = impressions;
        this.seconds = seconds;
    }

    /** True when the id has had the rule's number of impressions within its time span. */
    @Override
    public boolean accept(int id, ImpressionsStore impressionsStore) {
        long now = System.currentTimeMillis() / 1000L;
        return impressionsStore.countSince(column, id, now - seconds) >= impressions;
    }

    /**
     * The rules of an entry's "capping" list that count impressions in column (placement_id,
     * ad_unit_id or network_id); entries without a positive count and span are skipped.
     */
    public static List<EventFilter> fromJson(JSONObject entry, String column) {
        List<EventFilter> rules = new ArrayList<>();
        JSONArray capping = entry.optJSONArray("capping");
        for (int i = 0; capping != null && i < capping.length(); i++) {
            JSONObject rule = capping.optJSONObject(i);
            if (rule != null && rule.optInt("impressions") > 0 && rule.optLong("seconds") > 0) {
                rules.add(new CappingRule(column, rule.optInt("impressions"), rule.optLong("seconds")));
            }
        }
        return rules;
    }
}
