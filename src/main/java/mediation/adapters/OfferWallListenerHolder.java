package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.OfferWallListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A small class holding an offerwall listener reference
 */
public final class OfferWallListenerHolder {

    /**
     * The reference is kept as passed, so every holder of the same AtomicReference sees a replaced
     * listener.
     */
    public final AtomicReference<OfferWallListener> listener;

    public OfferWallListenerHolder(AtomicReference<OfferWallListener> listener) {
        this.listener = listener;
    }
}
