/*
 * Pairs an empty, insertion-ordered map of entries with the clock helper passed in at
 * construction, and adds no behaviour beyond holding both.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Utils;

import java.util.LinkedHashMap;

public final class ClockCache {
    public final LinkedHashMap entries = new LinkedHashMap();
    public final Utils.ClockHelper clockHelper;

    public ClockCache(Utils.ClockHelper clockHelper) {
        this.clockHelper = clockHelper;
    }
}
