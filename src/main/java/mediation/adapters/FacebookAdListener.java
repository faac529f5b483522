package mediation.adapters;

import com.facebook.ads.AdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Listener state for one fetch: the cached banner ad and the future that will carry its fetch
 * result.
 */
public final class FacebookAdListener implements AdListener {

    public final MetaCachedBannerAd bannerAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public FacebookAdListener(MetaCachedBannerAd bannerAd,
                              SettableFuture<DisplayableFetchResult> fetchResult) {
        t8.l_2.g(bannerAd, "bannerAd");
        t8.l_2.g(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }
}
