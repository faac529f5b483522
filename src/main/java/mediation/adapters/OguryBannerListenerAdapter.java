package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryBannerAdListener;

/**
 * Ties one banner fetch future to the Ogury banner adapter that started it. This class declares no
 * listener methods of its own.
 */
public final class OguryBannerListenerAdapter implements OguryBannerAdListener {
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final OguryBannerAdapter oguryCachedBannerAd;

    public OguryBannerListenerAdapter(SettableFuture<DisplayableFetchResult> fetchResult,
                                      OguryBannerAdapter oguryCachedBannerAd) {
        this.fetchResult = fetchResult;
        this.oguryCachedBannerAd = oguryCachedBannerAd;
    }
}
