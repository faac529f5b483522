package com.fyber;

import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Framework;

import mediation.adapters.DependencyContainer;
import mediation.adapters.ServiceLocator;

/**
 * SDK-wide facts read when events are built and when the Test Suite shows the SDK's status.
 */
public final class SdkInfo {

    /** The version of this SDK. */
    private static final String SDK_VERSION = "3.41.0";

    private SdkInfo() {
    }

    /**
     * The version of the plugin the SDK runs in. A plain Android app (no framework, or "native")
     * has no plugin: the SDK's own version is reported. Under a plugin framework it is the
     * version the plugin set, or null when the plugin did not set one.
     */
    public static String getPluginVersion() {
        String framework = Framework.framework;
        if (framework == null || "native".equals(framework)) {
            return SDK_VERSION;
        }
        return Framework.pluginVersion;
    }

    /**
     * Whether the SDK has finished starting (its configuration arrived), so events can be sent
     * to the server now.
     */
    public static boolean hasStarted() {
        if (!DependencyContainer.instance.isInitialized()) {
            return false;
        }
        FairBidState state = (FairBidState) ServiceLocator.components.fairBidState.getValue();
        return state.getSdkState() == FairBidState.SdkState.STARTED;
    }
}
