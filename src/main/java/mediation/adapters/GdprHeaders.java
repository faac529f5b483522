/*
 * Wraps one consent string in a single-entry map keyed gdpr_string and hands it to the map-backed
 * provider.
 */
package mediation.adapters;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class GdprHeaders extends MapBackedPrivacyProvider {
    public GdprHeaders(
            String gdprString
    ) {
        super(MapsKt.mapOf(
                TuplesKt.to("gdpr_string", gdprString)
        ));
    }
}
