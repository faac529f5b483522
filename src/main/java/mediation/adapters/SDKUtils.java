/*
 * Compares Build.VERSION.SDK_INT with a given API level. Both bounds are inclusive, so
 * isAtLeast(26) and isAtMost(26) both hold on API 26.
 */
package mediation.adapters;

import android.os.Build;

/**
 * Compares the device's Android API level.
 */
public final class SDKUtils {

    private SDKUtils() {
    }

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isAtMost(int apiLevel) {
        return Build.VERSION.SDK_INT <= apiLevel;
    }
}
