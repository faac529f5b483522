package mediation.adapters;

import com.chartboost.sdk.callbacks.InterstitialCallback;

/**
 * Chartboost interstitial callback tied to one CachedChartboostAd, which it holds for its whole
 * lifetime.
 */
public final class ChartboostInterstitialListener implements InterstitialCallback {
    public final CachedChartboostAd cachedAd;

    public ChartboostInterstitialListener(CachedChartboostAd cachedChartboostAd) {
        t8.l_2.g(cachedChartboostAd, "cachedAd");
        this.cachedAd = cachedChartboostAd;
    }
}
