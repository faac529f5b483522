package com.fyber.fairbid.sdk.mediation.data;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import mediation.adapters.AdNetworkSelection;

/**
 * Knows how each network adapter ended up after the start. {@link #getReady()} completes once
 * every configured adapter has been created and set off starting.
 */
public final class AdapterStatusRepository {

    private final SettableFuture<Boolean> ready = SettableFuture.create();
    private volatile AdNetworkSelection mediationAnalysis;

    public SettableFuture<Boolean> getReady() {
        return ready;
    }

    public void markReady() {
        ready.set(Boolean.TRUE);
    }

    /** The networks worth showing in the Test Suite, or null before they were analysed. */
    public AdNetworkSelection getMediationAnalysis() {
        return mediationAnalysis;
    }
}
