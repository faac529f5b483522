package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;

/**
 * Ties ironSource demand-only banner callbacks to one cached ad and to the future that receives
 * its fetch result.
 */
public final class CachedBannerListener implements ISDemandOnlyBannerListener {
    public final IronSourceCachedBannerAd cachedBannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerListener(
            IronSourceCachedBannerAd cachedBannerAd,
            SettableFuture<DisplayableFetchResult> fetchResult
    ) {
        t8.l_2.g(cachedBannerAd, "cachedBannerAd");
        t8.l_2.g(fetchResult, "fetchResult");
        this.cachedBannerAd = cachedBannerAd;
        this.fetchResult = fetchResult;
    }
}
