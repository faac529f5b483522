/*
 * Forwards a Pangle interstitial's show, dismiss, click and impression events to the owning
 * adapter's adDisplay. Each call passes no network argument and has no other effect.
 */
package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;

public final class PangleInterstitialListener implements PAGInterstitialAdInteractionListener {
    public final PangleInterstitialAdapter pangleInterstitialAdapter;

    public PangleInterstitialListener(PangleInterstitialAdapter pangleInterstitialAdapter) {
        this.pangleInterstitialAdapter = pangleInterstitialAdapter;
    }

    public void onAdShowed() {
        this.pangleInterstitialAdapter.adDisplay.callAdStarted();
    }

    public void onAdDismissed() {
        this.pangleInterstitialAdapter.adDisplay.callAdDismissed();
    }

    public void onAdClicked() {
        this.pangleInterstitialAdapter.adDisplay.callAdClicked();
    }

    public void onAdImpression() {
        this.pangleInterstitialAdapter.adDisplay.callImpressionReported();
    }
}
