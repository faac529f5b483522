package mediation.adapters;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Full-screen callback tied to one cached AdMob interstitial. No callback methods are overridden
 * here.
 */
public final class AdmobInterstitialCallback extends FullScreenContentCallback {
    public final AdmobCachedAd<InterstitialAd> cachedAd;

    public AdmobInterstitialCallback(AdmobCachedAd<InterstitialAd> cachedAd) {
        t8.l_2.g(cachedAd, "cachedAd");
        this.cachedAd = cachedAd;
    }
}
