package com.fyber.fairbid.ads.mediation;

/**
 * Told about each mediated network as it starts or fails to start.
 */
public interface MediationStartedListener {

    void onNetworkStarted(MediatedNetwork network);

    void onNetworkFailedToStart(MediatedNetwork network, String errorMessage);
}
