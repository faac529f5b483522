package com.fyber;

import mediation.adapters.DependencyContainer;

/**
 * Whether the SDK's services are up: its container exists and the SDK was started (it may still
 * be starting). Checking does not create the container.
 */
public final class SdkStatus {

    private SdkStatus() {
    }

    public static boolean isInitialized() {
        return DependencyContainer.instance.isInitialized() && FairBid.isStarted();
    }
}
