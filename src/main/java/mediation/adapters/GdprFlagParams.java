/*
 * Supplies privacy parameters as a one-entry map that holds the given GDPR flag as a Boolean under
 * "gdpr_flag".
 */
package mediation.adapters;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class GdprFlagParams extends MapBackedPrivacyProvider {
    public GdprFlagParams(boolean gdprFlag) {
        super(MapsKt.mapOf(TuplesKt.to("gdpr_flag", Boolean.valueOf(gdprFlag))));
    }
}
