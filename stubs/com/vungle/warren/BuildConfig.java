// Stand-in for the Vungle SDK (not served here): the version of the SDK build, read by name.
package com.vungle.warren;

public final class BuildConfig {
    /** major * 10000 + minor * 100 + patch of VERSION_NAME. */
    public static final int VERSION_CODE = 61201;
    public static final String VERSION_NAME = "6.12.1";

    private BuildConfig() {
    }
}
