// Stand-in for the HyprMX SDK (not served here): the SDK's version, read at run time.
package com.hyprmx.android.sdk.utility;

public final class HyprMXProperties {
    public static final String version = "6.4.2";

    private HyprMXProperties() {
    }
}
