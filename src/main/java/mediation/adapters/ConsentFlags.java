/*
 * Hands MapBackedPrivacyProvider four consent values, each with a string key; only the GDPR and
 * LGPD values may be null.
 */
package mediation.adapters;

import h8.p_2;

public final class ConsentFlags extends MapBackedPrivacyProvider {

    public ConsentFlags(Boolean gdprFlag, boolean gdprStringFlag, boolean ccpaStringFlag, Boolean lgpdFlag) {
        super(i8.d0_2.g(
            p_2.a("gdpr_flag", gdprFlag),
            p_2.a("gdpr_string_flag", gdprStringFlag),
            p_2.a("ccpa_string_flag", ccpaStringFlag),
            p_2.a("lgpd_flag", lgpdFlag)
        ));
    }
}
