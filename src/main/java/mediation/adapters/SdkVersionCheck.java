/*
 * Tells whether the device's API level is at least the configured minimum; for example, a minimum
 * of 28 on API 29 gives true.
 */
package mediation.adapters;

import android.os.Build;

public final class SdkVersionCheck {
    public final int minSdkVersion;

    public SdkVersionCheck(int minSdkVersion2) {
        this.minSdkVersion = minSdkVersion2;
    }

    public final boolean isSdkAtLeast() {
        return Build.VERSION.SDK_INT >= this.minSdkVersion;
    }
}
