package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;

/**
 * Pairs a Vungle banner ad with the fetch future its load outcome is reported to.
 */
public final class BannerLoadCallback implements LoadAdCallback {
    public final VungleCachedBannerAd bannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public BannerLoadCallback(VungleCachedBannerAd bannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        t8.l_2.g(bannerAd, "bannerAd");
        t8.l_2.g(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }
}
