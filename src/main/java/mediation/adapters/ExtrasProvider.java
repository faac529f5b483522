/*
 * Contract for objects that expose key-value extras as a map.
 */
package mediation.adapters;

import java.util.Map;

public interface ExtrasProvider {
    Map<String, ?> toExtras();
}
