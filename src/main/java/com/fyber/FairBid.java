package com.fyber;

import android.app.Activity;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Logger;

import mediation.adapters.DependencyContainer;
import mediation.adapters.MediationStartTracker;
import mediation.adapters.ServiceLocator;

/**
 * The SDK's public entry: start it once with the app id from an activity of the app, then ask
 * whether it is started and under which app id.
 */
public final class FairBid {

    private FairBid() {
    }

    /**
     * Starts the SDK for the app id: the configuration is fetched from the config server (system
     * property {@code fairbid.config.url}) and the networks it lists are started. The listener, if
     * any, is told about each network and about the start as a whole, on the main thread. A start
     * while the SDK is starting or started only makes the activity the current one.
     */
    public static void start(String appId, Activity activity, FairBidListener listener) {
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("An app id is needed to start the SDK");
        }
        if (activity == null) {
            throw new IllegalArgumentException("An activity is needed to start the SDK");
        }
        DependencyContainer components = ServiceLocator.components;
        components.getContextRef().attach(activity);
        FairBidState state = (FairBidState) components.fairBidState.getValue();
        MediationStartTracker startTracker = (MediationStartTracker) components.mediationStartTracker.getValue();
        synchronized (FairBid.class) {
            if (state.isFairBidSdkStartedOrStarting()) {
                Logger.warn("FairBid - the SDK is already " + state.getSdkState());
                return;
            }
            startTracker.fairBidListenerHolder.setValue(startTracker, MediationStartTracker.listenerProperties[0], listener);
            if (!state.startIfAllowed()) {
                String reason = state.getSdkState() == FairBidState.SdkState.DISABLED
                        ? "the SDK was disabled after an error"
                        : "the device's Android version is below the minimum the SDK supports";
                startTracker.reportMediationFailure(Integer.MIN_VALUE, "The SDK cannot start: " + reason);
                return;
            }
            components.getMuteController().appId = appId.trim();
        }
        ServiceLocator.INSTANCE.getMediationManager().start();
    }

    /** Whether the SDK was started and has not failed to start (it may still be starting). */
    public static boolean isStarted() {
        return ((FairBidState) ServiceLocator.components.fairBidState.getValue()).isFairBidSdkStartedOrStarting();
    }

    /** The app id the SDK was started with, or null before a start. */
    public static String getApiKey() {
        String appId = ServiceLocator.components.getMuteController().appId;
        return appId == null || appId.isEmpty() ? null : appId;
    }
}
