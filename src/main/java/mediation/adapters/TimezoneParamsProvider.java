/*
 * Supplies bid extras: a timezone id read once at construction, plus a timestamp in whole seconds
 * refreshed on each getExtras call, all in one map that every call updates and returns.
 */
package mediation.adapters;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class TimezoneParamsProvider implements BidExtrasProvider {
    public final HashMap params;

    public TimezoneParamsProvider() {
        HashMap hashMap = new HashMap(2);
        this.params = hashMap;
        hashMap.put("timezone_id", TimeZone.getDefault().getID());
    }

    @Override
    public final synchronized Map<String, String> getExtras() {
        // Integer division truncates the milliseconds; for example, 12345678 ms becomes "12345".
        this.params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return this.params;
    }
}
