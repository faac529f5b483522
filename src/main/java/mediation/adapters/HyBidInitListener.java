/*
 * Passes HyBid's initialisation callback to the owning Verve adapter, logging the outcome and
 * setting the adapter's started value to the success flag.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import net.pubnative.lite.sdk.HyBid;

public final class HyBidInitListener implements HyBid.InitialisationListener {

    public final VerveNetworkAdapter owner;

    public HyBidInitListener(VerveNetworkAdapter owner) {
        this.owner = owner;
    }

    /**
     * Completes the adapter's asynchronous start with HyBid's outcome.
     */
    @Override
    public final void onInitialisationFinished(boolean success) {
        Logger.debug("VerveAdapter - HyBid initialisation finished, success: " + success);
        // A false flag is set too, so a failed start still completes rather than leaving callers
        // waiting.
        owner.getAdapterStarted().set(Boolean.valueOf(success));
    }
}
