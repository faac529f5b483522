/*
 * Reads a delay in milliseconds from optional JSON and falls back to 2000.
 */
package mediation.adapters;

import org.json.JSONObject;

public final class DelayConfig extends ValueProvider {

    public static final class Factory {

        public static DelayConfig create(JSONObject json) {
            return new DelayConfig(json);
        }

    }

    public DelayConfig(JSONObject jSONObject) {
        long longValue;
        if (jSONObject != null) {
            // Example: {"delay":500} stores 500 and {} stores 2000. With null JSON nothing is
            // stored, and the read below returns 2000.
            put$fairbid_sdk_release("delay", Long.valueOf(jSONObject.optLong("delay", 2000L)));
        }
        longValue = ((Number) get$fairbid_sdk_release("delay", 2000L)).longValue();
        this.delayMillis = longValue;
    }

    public final long delayMillis;

}
