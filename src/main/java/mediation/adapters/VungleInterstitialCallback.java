package mediation.adapters;

import com.vungle.warren.PlayAdCallback;

import t8.Intrinsics;

/**
 * Vungle play callback tied to one cached interstitial, which must be non-null.
 */
public final class VungleInterstitialCallback implements PlayAdCallback {

    public final VungleCachedInterstitialAd interstitialAd;

    public VungleInterstitialCallback(VungleCachedInterstitialAd vungleCallbackProxy) {
        Intrinsics.checkNotNullParameter(vungleCallbackProxy, "interstitialAd");
        this.interstitialAd = vungleCallbackProxy;
    }
}
