/*
 * Turns Facebook banner AdView callbacks into the outcome of one fetch. A load completes
 * fetchResult with the cached banner. An error completes it with a FetchFailure whose type comes
 * from FacebookAdapterKt.toFyberError and whose message is the SDK's own. A click is forwarded to
 * the banner's click event stream, while impressions are only logged.
 */
package mediation.adapters;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookAdListener implements AdListener {

    public final MetaCachedBannerAd bannerAd;

    /**
     * Completed by whichever of onAdLoaded or onError fires. It is supplied by the caller rather
     * than taken from bannerAd.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public FacebookAdListener(MetaCachedBannerAd bannerAd,
                              SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(bannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Logger.debug("FacebookAdapter - AdView - onError - adError : " + adError);
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(FacebookAdapterKt.toFyberError(adError), adError.getErrorMessage())));
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Logger.debug("FacebookAdapter - AdView - onAdLoaded");
        fetchResult.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public final void onAdClicked(Ad ad) {
        bannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        Logger.debug("FacebookAdapter - AdView - onLoggingImpression");
    }
}
