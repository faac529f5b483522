package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.FetchFailure;

/**
 * What a network fetch ends with: either the loaded ad, ready to be shown, or the reason the fetch
 * failed.
 */
public final class DisplayableFetchResult {
    private final CachedAd cachedAd;
    private final FetchFailure fetchFailure;

    public DisplayableFetchResult(CachedAd cachedAd) {
        this.cachedAd = cachedAd;
        this.fetchFailure = null;
    }

    public DisplayableFetchResult(FetchFailure fetchFailure) {
        this.cachedAd = null;
        this.fetchFailure = fetchFailure;
    }

    public CachedAd getCachedAd() {
        return cachedAd;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }

    public boolean isSuccess() {
        return cachedAd != null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "DisplayableFetchResult{cachedAd=" + cachedAd + "}"
                : "DisplayableFetchResult{fetchFailure=" + fetchFailure + "}";
    }
}
