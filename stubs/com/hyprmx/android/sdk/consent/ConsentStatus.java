// Stand-in for the HyprMX SDK (not served here): the user's consent as the SDK is told it.
package com.hyprmx.android.sdk.consent;

public enum ConsentStatus {
    CONSENT_STATUS_UNKNOWN,
    CONSENT_GIVEN,
    CONSENT_DECLINED
}
