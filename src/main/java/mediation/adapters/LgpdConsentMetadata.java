/*
 * Passes the key lgpd_flag and the given boolean through helper calls into the
 * MapBackedPrivacyProvider constructor.
 */
package mediation.adapters;

import h8.p_2;

public final class LgpdConsentMetadata extends MapBackedPrivacyProvider {
    public LgpdConsentMetadata(boolean lgpdFlag) {
        super(i8.d0_2.c(p_2.a("lgpd_flag", lgpdFlag)));
    }
}
