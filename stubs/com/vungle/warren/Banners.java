// Stand-in for the Vungle SDK (not served here): loads banner placements and hands out their views; callbacks arrive on the main thread.
package com.vungle.warren;

public final class Banners {
    private Banners() {
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill".
     */
    public static void loadBanner(String placementId, BannerAdConfig bannerAdConfig, LoadAdCallback callback) {
        Vungle.load(placementId, null, callback);
    }

    public static void loadBanner(String placementId, String markup, BannerAdConfig bannerAdConfig, LoadAdCallback callback) {
        Vungle.load(placementId, markup, callback);
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig bannerAdConfig, PlayAdCallback callback) {
        return getBanner(placementId, null, bannerAdConfig, callback);
    }

    /**
     * The view of a loaded banner, once; null when the banner is not loaded.
     */
    public static VungleBanner getBanner(String placementId, String markup, BannerAdConfig bannerAdConfig,
                                         PlayAdCallback callback) {
        if (!Vungle.LOADED_ADS.remove(Vungle.adKey(placementId, markup))) {
            return null;
        }
        return new VungleBanner(Vungle.context, placementId, callback);
    }
}
