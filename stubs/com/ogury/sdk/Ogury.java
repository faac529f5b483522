// Stand-in for the Ogury SDK (not served here): starts with an asset key and keeps the child-privacy setting.
package com.ogury.sdk;

public final class Ogury {
    private static volatile OguryConfiguration configuration;
    private static volatile int childPrivacy;

    private Ogury() {
    }

    public static String getSdkVersion() {
        return "5.6.0";
    }

    public static void applyChildPrivacy(int childPrivacy) {
        Ogury.childPrivacy = childPrivacy;
    }

    /**
     * Starting always succeeds; the configuration in use is the last one given.
     */
    public static void start(OguryConfiguration configuration) {
        Ogury.configuration = configuration;
    }
}
