package com.fyber;

import android.app.Activity;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import mediation.adapters.DependencyContainer;
import mediation.adapters.MainThreadExecutor;
import mediation.adapters.MediationLoadHandler;
import mediation.adapters.MediationStartTracker;
import mediation.adapters.NetworkAdapterRegistry;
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
        MediationStartTracker startTracker = (MediationStartTracker) components.fetchExecutor$delegate.getValue();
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
        // The Test Suite popup is offered over the start's activity once the networks' statuses
        // are known (EventBus code 1).
        EventBus.registerReceiver(1, new MediationLoadHandler(ServiceLocator.INSTANCE.getTestSuiteLauncher(), activity,
                ServiceLocator.INSTANCE.getMediationConfig()));
        ServiceLocator.INSTANCE.getAdapterStatusRepository().getReady().addListener(FairBid::whenNetworksStarted,
                MainThreadExecutor.INSTANCE);
        ServiceLocator.INSTANCE.getMediationManager().start();
    }

    /** Sends EventBus code 1 once the start of every network that was set off starting has ended. */
    private static void whenNetworksStarted() {
        AtomicInteger pending = new AtomicInteger(1);
        Runnable ended = () -> {
            if (pending.decrementAndGet() == 0) {
                EventBus.eventBusMainThread.sendEmptyMessage(1);
            }
        };
        for (NetworkAdapter adapter : NetworkAdapterRegistry.getInstance().getAdapters()) {
            // An adapter that was not initialised has already failed to start.
            if (adapter.isInitialized()) {
                pending.incrementAndGet();
                adapter.getTimeoutConstrainedAdapterStartedFuture().addListener(ended, MainThreadExecutor.INSTANCE);
            }
        }
        ended.run();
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
