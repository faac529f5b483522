// Stand-in for the Vungle SDK (not served here): records which framework wraps the SDK.
package com.vungle.warren;

public final class Plugin {
    private static volatile VungleApiClient.WrapperFramework wrapperFramework;
    private static volatile String wrapperVersion;

    private Plugin() {
    }

    public static void addWrapperInfo(VungleApiClient.WrapperFramework framework, String version) {
        wrapperFramework = framework;
        wrapperVersion = version;
    }
}
