package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import net.pubnative.lite.sdk.views.HyBidAdView;

/**
 * Listener of one HyBid banner: the load completes the fetcher's fetch future, clicks go to its
 * AdDisplay.
 */
public final class HyBidAdListener implements HyBidAdView.Listener {
    public final HyBidBannerFetcher fetcher;
    public final ResultHolder resultHolder;
    /** The view this listener hears from, known once the view is created. */
    public HyBidAdView adView;

    public HyBidAdListener(HyBidBannerFetcher fetcher, ResultHolder resultHolder) {
        this.fetcher = fetcher;
        this.resultHolder = resultHolder;
    }

    public final void setAdView(HyBidAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded() {
        Logger.debug("HyBidBannerFetcher - onAdLoaded() called");
        resultHolder.fetchResult = new DisplayableFetchResult(fetcher);
        fetcher.fetchResultFuture.set(resultHolder.fetchResult);
    }

    @Override
    public final void onAdLoadFailed(Throwable error) {
        Logger.debug("HyBidBannerFetcher - onAdLoadFailed() called: " + error);
        // Only the load's own failure ends the fetch; a banner that already loaded stays shown.
        if (resultHolder.fetchResult == null) {
            String message = error != null ? error.getMessage() : "HyBid banner failed";
            // HyBid tells no reason, so a failed load counts as no fill.
            resultHolder.fetchResult = new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, message));
            fetcher.fetchResultFuture.set(resultHolder.fetchResult);
        }
    }

    @Override
    public final void onAdImpression() {
        Logger.debug("HyBidBannerFetcher - onAdImpression() called");
    }

    @Override
    public final void onAdClick() {
        Logger.debug("HyBidBannerFetcher - onAdClick() called");
        fetcher.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
