package com.fyber.fairbid.ads;

import mediation.adapters.ServiceLocator;

/**
 * Public access to banner placements.
 */
public final class Banner {

    private Banner() {
    }

    /**
     * Removes the banner of this placement from the screen and releases it.
     */
    public static void destroy(String placementId) {
        ServiceLocator.INSTANCE.getBannerController().destroyBanner(Integer.parseInt(placementId));
    }
}
