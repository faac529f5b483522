package mediation.adapters;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * Full-screen callback for an Ad Manager interstitial. It keeps the cached ad it was made for and
 * overrides no callbacks.
 */
public final class AdManagerFullScreenCallback extends FullScreenContentCallback {
    public final CachedAd3<AdManagerInterstitialAd> cachedAd;

    public AdManagerFullScreenCallback(CachedAd3<AdManagerInterstitialAd> cachedAd2) {
        t8.l_2.g(cachedAd2, "cachedAd");
        this.cachedAd = cachedAd2;
    }
}
