// Stand-in for the Amazon APS SDK (not served here): SDK version, logging switch and test mode of the one registration.
package com.amazon.device.ads;

public final class AdRegistration {
    /** The registration, created by the first enableTesting call. */
    private static volatile AdRegistration adRegistrationInstance;
    private static volatile boolean loggingEnabled;
    private boolean testMode;

    private AdRegistration() {
    }

    public static String getVersion() {
        return "aps-android-9.8.3";
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static synchronized void enableTesting(boolean enabled) {
        if (adRegistrationInstance == null) {
            adRegistrationInstance = new AdRegistration();
        }
        adRegistrationInstance.testMode = enabled;
    }

    public static boolean isTestMode() {
        AdRegistration registration = adRegistrationInstance;
        return registration != null && registration.testMode;
    }
}
