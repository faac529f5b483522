package mediation.adapters;

import net.pubnative.lite.sdk.HyBid;

/**
 * HyBid initialisation listener holding its VerveNetworkAdapter owner.
 */
public final class HyBidInitListener implements HyBid.InitialisationListener {

    public final VerveNetworkAdapter owner;

    public HyBidInitListener(VerveNetworkAdapter owner) {
        this.owner = owner;
    }
}
