/*
 * Static two-entry map of tracking parameters under the keys tp and tp-ver, with fixed string
 * values.
 */
package mediation.adapters;

import h8.p_2;

import java.util.Map;

public final class TrackingParams {

    public static final Map<String, String> trackingParams = i8.d0_2.g(
            p_2.a("tp", "c_examplevendor"),
            p_2.a("tp-ver", "3.41.0")
    );

}
