package mediation.adapters;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

/**
 * A second auction run beside a placement request, whose exchange fill the request can fall back
 * to when its own waterfall and auction give no usable winner.
 */
public interface ExchangeFallback {

    /**
     * Where the fallback stands. Each state lists the states it may move to; any other move is
     * refused. The states that end the fallback are declared first, so that the states before
     * them can name them.
     */
    enum State {
        NO_FILL,
        LOADED,
        NOT_LOADED,
        EXPIRED,
        LOADING(LOADED, NOT_LOADED),
        FILL(LOADING, EXPIRED),
        REQUESTING(FILL, NO_FILL),
        INITIALIZED(REQUESTING);

        public final State[] nextStates;

        State(State... nextStates) {
            this.nextStates = nextStates;
        }
    }

    /** Told of every state change the fallback accepts. */
    interface StateListener {
        void onStateChanged(State from, State to);
    }

    /** Starts the fallback auction; only the first call does anything. */
    void load();

    State getState();

    /** The price of the fallback's auction answer, or null while there is none. */
    Double getPrice();

    /** True while the auction answered with an exchange fill that has not been loaded yet. */
    boolean isFilled();

    /** The exchange answer of the fallback auction, or null when there is none. */
    MarketplaceAuctionResult getAuctionResult();

    /**
     * Loads the exchange fill for the request, first handing the auction answer to
     * actionBeforeLoad. Returns null when there is no fill to load or the load failed.
     */
    NetworkResult loadFallback(MediationRequest mediationRequest, MarketplaceFetchLambda actionBeforeLoad);
}
