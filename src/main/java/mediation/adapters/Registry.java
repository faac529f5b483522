package mediation.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries found by key, e.g. the adapters known to a request.
 */
public final class Registry<K, V> {
    public final Map<K, V> entries = new ConcurrentHashMap<>();
}
