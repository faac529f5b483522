package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.banner.BannerListener;

import mediation.adapters.ServiceLocator;

/**
 * Public access to banner placements.
 */
public final class Banner {

    private Banner() {
    }

    /** The listener that hears of the banner placements' requests, displays and errors; null for none. */
    public static void setBannerListener(BannerListener listener) {
        ServiceLocator.INSTANCE.getListenerHandler().bannerListenerRef.set(listener);
    }

    /**
     * Removes the banner of this placement from the screen and releases it.
     */
    public static void destroy(String placementId) {
        ServiceLocator.INSTANCE.getBannerController().destroyBanner(Integer.parseInt(placementId));
    }
}
