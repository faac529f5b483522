// Stand-in for the Chartboost SDK (not served here): the CCPA sale opt-in or opt-out.
package com.chartboost.sdk.privacy.model;

public final class CCPA extends DataUseConsent {
    public CCPA(CCPA_CONSENT consent) {
        super("us_privacy", consent);
    }

    public enum CCPA_CONSENT {
        OPT_OUT_SALE,
        OPT_IN_SALE
    }
}
