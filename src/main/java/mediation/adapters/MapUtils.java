/*
 * Checks, tolerating null, that a map holds at least one entry; a null map counts as empty.
 */
package mediation.adapters;

import java.util.Map;

public final class MapUtils {

    public static boolean isNotEmpty(Map map) {
        return map != null && !map.isEmpty();
    }
}
