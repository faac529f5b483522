package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;

/**
 * Keeps the interstitial adapter passed in. The constructor checks it before storing it.
 */
public final class PangleInterstitialLoadListener implements PAGInterstitialAdLoadListener {

    public final PangleInterstitialAdapter pangleAdapter;

    public PangleInterstitialLoadListener(PangleInterstitialAdapter pangleInterstitialAdapter) {
        t8.l_2.g(pangleInterstitialAdapter, "pangleInterstitialAdapter");
        this.pangleAdapter = pangleInterstitialAdapter;
    }
}
