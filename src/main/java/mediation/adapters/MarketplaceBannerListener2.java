/*
 * Completes a banner fetch through the shared result future. On load, it stores the loaded banner
 * in the cached banner ad and sets the future to a result wrapping that ad. On error, it logs,
 * maps the error to a RequestFailure and sets the future to a failure carrying the error's
 * description.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import marketplace.MarketplaceLoadError;
import marketplace.AdLoadListener;
import marketplace.BannerAd;
import marketplace.MarketplaceAd;

public final class MarketplaceBannerListener2 implements AdLoadListener {

    public final MarketplaceCachedBannerAd cachedBannerAd;
    public final SettableFuture<DisplayableFetchResult> result;

    /**
     * Create a new {@link MarketplaceBannerListener2} to hold the parameters used in the callback implementations
     *
     * @param cachedBannerAd cachedBanner
     * @param result result
     */
    public MarketplaceBannerListener2(MarketplaceCachedBannerAd cachedBannerAd,
                                      SettableFuture<DisplayableFetchResult> result
    ) {
        this.cachedBannerAd = cachedBannerAd;
        this.result = result;
    }

    @Override
    public void onLoaded(MarketplaceAd ad) {
        // The cast requires the loaded ad to be a BannerAd; any other type throws
        // ClassCastException.
        BannerAd cachedBanner = ((BannerAd) ad);
        // The renderer is stored before the future is set, so whoever consumes the result finds it
        // already in place.
        cachedBannerAd.bannerRenderer = cachedBanner;
        DisplayableFetchResult displayableFetchResult = new DisplayableFetchResult(cachedBannerAd);
        result.set(displayableFetchResult);
    }

    @Override
    public void onError(MarketplaceLoadError error) {
        Logger.error("MarketplaceBannerLoadListener - " + "Failed to load Banner Ad from Fyber Marketplace. Error: " + error);
        RequestFailure requestFailure = RequestFailureMapper.toRequestFailure(error);
        FetchFailure fetchFailure = new FetchFailure(requestFailure, error.getDescription());
        result.set(new DisplayableFetchResult(fetchFailure));
    }
}
