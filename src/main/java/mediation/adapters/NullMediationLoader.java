package mediation.adapters;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

/**
 * Do-nothing fallback. It never loads, never becomes ready and ignores its listener.
 */
public final class NullMediationLoader implements ExchangeFallback {

    @Override
    public NetworkResult loadAd(MediationRequest loaderMediationRequest, MarketplaceFetchLambda actionBeforeLoad) {
        return null;
    }

    @Override
    public void setListener(Listener listener) {
    }

    /**
     * Reports REQUESTING permanently even though no request ever runs, while isReady stays false.
     */
    @Override
    public State getState() {
        return State.REQUESTING;
    }

    /**
     * Both the price and the cached ad are always null, so callers must handle null.
     */
    @Override
    public Double getPrice() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public MarketplaceAuctionResult getCachedAd() {
        return null;
    }
}
