package com.fyber.fairbid.internal;

import mediation.adapters.SdkVersionCheck;

/**
 * Where the SDK is in its life: not started, starting (start called, configuration on its way),
 * started, failed to start, or disabled after a crash. A device below the minimum API level can
 * never start.
 */
public final class FairBidState {

    public enum SdkState {
        NOT_STARTED, STARTING, STARTED, START_FAILED, DISABLED
    }

    public final SdkVersionCheck sdkVersionCheck;
    public final Utils utils;
    private volatile SdkState sdkState = SdkState.NOT_STARTED;

    public FairBidState(SdkVersionCheck sdkVersionCheck, Utils utils) {
        this.sdkVersionCheck = sdkVersionCheck;
        this.utils = utils;
    }

    /**
     * Moves to STARTING when the SDK may start now: the device is supported and the SDK is neither
     * started, starting nor disabled. Returns whether it moved.
     */
    public synchronized boolean startIfAllowed() {
        if (!sdkVersionCheck.isSdkAtLeast()) {
            return false;
        }
        if (sdkState == SdkState.NOT_STARTED || sdkState == SdkState.START_FAILED) {
            sdkState = SdkState.STARTING;
            return true;
        }
        return false;
    }

    public synchronized void setStarted() {
        if (sdkState == SdkState.STARTING) {
            sdkState = SdkState.STARTED;
        }
    }

    public synchronized void setStartFailed() {
        if (sdkState == SdkState.STARTING) {
            sdkState = SdkState.START_FAILED;
        }
    }

    public synchronized void disableSDK() {
        sdkState = SdkState.DISABLED;
    }

    public SdkState getSdkState() {
        return sdkState;
    }

    public boolean isFairBidSdkStartedOrStarting() {
        SdkState state = sdkState;
        return state == SdkState.STARTING || state == SdkState.STARTED;
    }
}
