package mediation.adapters;

import com.vungle.warren.PlayAdCallback;

import t8.l_2;

/**
 * Play callback tied to one cached banner, kept in cachedBannerAd.
 */
public final class CachedBannerAdCallback implements PlayAdCallback {

    public final CachedBannerAd cachedBannerAd;

    public CachedBannerAdCallback(CachedBannerAd cachedBannerAd) {
        l_2.g(cachedBannerAd, "cachedBannerAd");
        this.cachedBannerAd = cachedBannerAd;
    }
}
