package com.fyber.fairbid.ads.offerwall;

/**
 * The app's callbacks for the offer wall.
 */
public interface OfferWallListener {

    /**
     * The offer wall shown for this placement was closed.
     */
    void onClose(String placementId);
}
