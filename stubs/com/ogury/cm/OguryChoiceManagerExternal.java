// Stand-in for the Ogury SDK (not served here): keeps the consent a mediation partner passes in.
package com.ogury.cm;

public final class OguryChoiceManagerExternal {
    private static volatile Boolean consent;
    private static volatile String consentSource;

    private OguryChoiceManagerExternal() {
    }

    public static void setConsent(boolean consent, String consentSource) {
        OguryChoiceManagerExternal.consent = consent;
        OguryChoiceManagerExternal.consentSource = consentSource;
    }
}
