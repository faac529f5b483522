// Stand-in for the ironSource SDK (not served here): the SDK version.
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    public static String getSDKVersion() {
        return "7.5.1";
    }
}
