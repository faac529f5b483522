package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * The state of one fetch of an adapter (see {@link FetchKey}): the options it was asked with, when
 * it started, the ad it loaded and the future its callers wait on. The state only moves along
 * {@link AdState}: each state lists the states it may move to.
 */
public final class FetchStateRecord {
    public final FetchOptions fetchOptions;
    public final FetchResult.FetchResultFactory resultFactory;
    public final long startedAtMillis;
    /** How long the fetch may stay unanswered before a new fetch replaces it. */
    public final int discardWindowMs;
    /** Completed once with the fetch's result. */
    public final SettableFuture<FetchResult> pendingFuture = SettableFuture.create();
    public AdState state = AdState.init;
    public CachedAd cachedAd;

    public FetchStateRecord(FetchOptions fetchOptions, FetchResult.FetchResultFactory resultFactory,
                            long startedAtMillis, int discardWindowMs) {
        this.fetchOptions = fetchOptions;
        this.resultFactory = resultFactory;
        this.startedAtMillis = startedAtMillis;
        this.discardWindowMs = discardWindowMs;
    }

    public synchronized CachedAd getCachedAd() {
        return cachedAd;
    }

    /**
     * Moves to the state when the current state allows it; returns whether it moved.
     */
    public synchronized boolean transitionTo(AdState newState) {
        if (!state.previousStates.contains(newState)) {
            return false;
        }
        state = newState;
        return true;
    }

    @Override
    public synchronized String toString() {
        return "FetchStateRecord(" + fetchOptions.getNetworkName() + ", " + fetchOptions.getAdType() + ", "
                + fetchOptions.getNetworkInstanceId() + ", state=" + state + ')';
    }
}
