/*
 * Holds the cached banner ad and the fetch future this banner-view listener is tied to. Both
 * references are set once, in the constructor.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.my.target.ads.MyTargetView;

public final class MyTargetBannerListener implements MyTargetView.MyTargetViewListener {

    public final MyTargetBannerCachedAd bannerAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MyTargetBannerListener(MyTargetBannerCachedAd bannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }
}
