package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdListener;

import t8.Intrinsics;

/**
 * Pairs one GAM banner ad with the fetch future for its load; both must be non-null, checked in
 * the constructor.
 */
public final class CachedBannerAdListener extends AdListener {

    public final GamCachedBannerAd cachedBannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerAdListener(GamCachedBannerAd gamBannerAd,
                                  SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(gamBannerAd, "cachedBannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.cachedBannerAd = gamBannerAd;
        this.fetchResult = fetchResult;
    }
}
