// Stand-in for the HyprMX SDK (not served here): what a banner view reports, on the main thread.
package com.hyprmx.android.sdk.banner;

public interface HyprMXBannerListener {
    void onAdLoaded(HyprMXBannerView bannerView);

    void onAdFailedToLoad(HyprMXBannerView bannerView, String error);

    void onAdClicked(HyprMXBannerView bannerView);
}
