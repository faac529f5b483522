/*
 * Reads a HashMap value with AdapterErrorCode.UNKNOWN as the fallback. It uses getOrDefault from
 * API 28 on and a null-checked get below that level.
 */
package mediation.adapters;

import android.os.Build;

import java.util.HashMap;

public final class MapCompat {
    public static final Object getOrUnknown(HashMap map, Object key) {
        AdapterErrorCode unknown = AdapterErrorCode.UNKNOWN;
        return Build.VERSION.SDK_INT >= 28 ? map.getOrDefault(key, unknown) : map.get(key) != null ? map.get(key) : unknown;
    }
}
