// Stand-in for the AppLovin SDK (not served here): the privacy flags the app hands to the SDK.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static volatile Boolean ageRestrictedUser;
    private static volatile Boolean doNotSell;
    private static volatile Boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setIsAgeRestrictedUser(boolean ageRestricted, Context context) {
        ageRestrictedUser = ageRestricted;
    }

    public static void setDoNotSell(boolean optOut, Context context) {
        doNotSell = optOut;
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
