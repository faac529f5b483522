// Stand-in for the Vungle SDK (not served here): the frameworks that may wrap the SDK.
package com.vungle.warren;

public final class VungleApiClient {
    private VungleApiClient() {
    }

    public enum WrapperFramework {
        fyber
    }
}
