// Stand-in for the Pangle SDK (not served here): the events of a banner on screen, delivered on the main thread.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
