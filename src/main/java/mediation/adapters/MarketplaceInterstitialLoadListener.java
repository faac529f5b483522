/*
 * Completes the fetch future for a marketplace interstitial load. A load error is mapped to a
 * RequestFailure and set as a failed DisplayableFetchResult carrying the error's description. A
 * successful load stores the loaded ad on the MarketplaceCachedInterstitialAd and sets a result
 * that wraps that cached ad.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;
import marketplace.MarketplaceLoadError;
import marketplace.CachedAdInterface;
import marketplace.LoadedAd;
import marketplace.MarketplaceLoadListener;

public final class MarketplaceInterstitialLoadListener implements MarketplaceLoadListener {
    public final MarketplaceCachedInterstitialAd cachedInterstitialAd;
    public final SettableFuture<DisplayableFetchResult> result;

    public MarketplaceInterstitialLoadListener(MarketplaceCachedInterstitialAd cachedInterstitialAd, SettableFuture<DisplayableFetchResult> result) {
        Intrinsics.checkNotNullParameter(cachedInterstitialAd, "cachedInterstitialAd");
        Intrinsics.checkNotNullParameter(result, "result");
        this.cachedInterstitialAd = cachedInterstitialAd;
        this.result = result;
    }

    @Override
    public final void onLoadError(MarketplaceLoadError adLoadError) {
        Intrinsics.checkNotNullParameter(adLoadError, "adLoadError");
        Logger.error("MarketplaceInterstitialLoadListener - Failed to load Interstitial Ad from Fyber Marketplace. Error: " + adLoadError);
        RequestFailure requestFailure = RequestFailureMapper.toRequestFailure(adLoadError);
        FetchFailure fetchFailure = new FetchFailure(requestFailure, adLoadError.getDescription());
        this.result.set(new DisplayableFetchResult(fetchFailure));
    }

    @Override
    public final void onLoadSuccess(LoadedAd loadedAd) {
        // The loaded ad must be a CachedAdInterface; any other type fails here with a
        // ClassCastException before the future is set.
        CachedAdInterface ad = (CachedAdInterface) loadedAd;
        Intrinsics.checkNotNullParameter(ad, "ad");
        MarketplaceCachedInterstitialAd marketplaceCachedInterstitialAd = this.cachedInterstitialAd;
        // The ad is stored before the future is completed, so whoever receives the result finds
        // the cached interstitial already holding its ad.
        marketplaceCachedInterstitialAd.cachedAd = ad;
        DisplayableFetchResult displayableFetchResult = new DisplayableFetchResult(marketplaceCachedInterstitialAd);
        this.result.set(displayableFetchResult);
    }
}
