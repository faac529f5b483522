package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.mediation.MediationStartedListener;

/**
 * Told how the SDK start went: per network through {@link MediationStartedListener}, then once
 * for the whole start.
 */
public interface FairBidListener extends MediationStartedListener {

    /** The configuration arrived and the networks it lists were set off starting. */
    void mediationStarted();

    /** The SDK could not start; errorCode is the HTTP status, or Integer.MIN_VALUE without one. */
    void mediationFailedToStart(String errorMessage, int errorCode);
}
