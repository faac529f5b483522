package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdListener;

/**
 * Google ads listener that holds the banner loader and the future meant to carry its fetch result.
 */
public final class CachedBannerAdListener2 extends AdListener {

    public final BannerAdLoader cachedBannerAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerAdListener2(BannerAdLoader cachedBannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedBannerAd = cachedBannerAd;
        this.fetchResult = fetchResult;
    }
}
