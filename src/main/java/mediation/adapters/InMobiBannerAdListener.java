/*
 * Forwards an InMobi banner's callbacks to the cached banner and its pending fetch. The load
 * outcome completes the future, and impressions and clicks go to the display object's impression
 * listener and click stream.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import kotlin.jvm.internal.Intrinsics;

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

    @Override
    public void onAdLoaded(InMobiBanner ad) {
        Logger.debug("InMobiCachedBannerAd - onAdLoaded() called");
        fetchResult.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public void onAdFailedToLoad(InMobiBanner ad, String error) {
        Logger.debug("InMobiCachedBannerAd - onAdFailedToLoad() called: " + error);
        // Every load failure is reported as NO_FILL, whatever the error text says; the text is
        // kept as the failure message.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, error)));
    }

    @Override
    public void onAdImpression(InMobiBanner ad) {
        // Flags a billable impression for the displayed banner.
        bannerAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(InMobiBanner ad) {
        bannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
