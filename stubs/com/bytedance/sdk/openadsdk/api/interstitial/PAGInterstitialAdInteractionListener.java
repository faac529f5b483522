// Stand-in for the Pangle SDK (not served here): the events of an interstitial's show, delivered on the main thread.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdImpression();

    void onAdClicked();

    void onAdDismissed();
}
