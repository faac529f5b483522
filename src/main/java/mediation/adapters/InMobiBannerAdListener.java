package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.listeners.BannerAdEventListener;

import t8.Intrinsics;

/**
 * Pairs one InMobi banner ad with the fetch future for its load; both must be non-null, checked in
 * the constructor.
 */
public final class InMobiBannerAdListener extends BannerAdEventListener {

    public final InMobiCachedBannerAd bannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InMobiBannerAdListener(InMobiCachedBannerAd bannerAd,
                                  SettableFuture<DisplayableFetchResult> fetchResult) {

        Intrinsics.checkNotNullParameter(bannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");

        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }
}
