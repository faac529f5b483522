/*
 * No-op fallback loader: load and listener registration do nothing, and loadFallback, getPrice and
 * getAuctionResult return null, so callers must handle null results.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

public final class NullMediationLoader implements ExchangeFallback {

    @Override
    public NetworkResult loadFallback(MediationRequest loaderMediationRequest, MarketplaceFetchLambda actionBeforeLoad) {
        // Ignores both arguments; the fetch lambda is never called.
        return null;
    }

    public void setListener(ExchangeFallback.StateListener listener) {
    }

    /**
     * Reports REQUESTING permanently even though no request ever runs, while isFilled stays false.
     */
    @Override
    public State getState() {
        return State.REQUESTING;
    }

    @Override
    public Double getPrice() {
        return null;
    }

    @Override
    public boolean isFilled() {
        return false;
    }

    /**
     * Does nothing, so the reported state never changes.
     */
    @Override
    public void load() {

    }

    @Override
    public MarketplaceAuctionResult getAuctionResult() {
        return null;
    }
}
