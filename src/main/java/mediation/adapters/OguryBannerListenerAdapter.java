package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryBannerAdListener;
import com.ogury.ed.OguryError;

/**
 * Ties one banner fetch future to the Ogury banner adapter that started it: the load settles the
 * future, clicks and the close go to the adapter's AdDisplay.
 */
public final class OguryBannerListenerAdapter implements OguryBannerAdListener {
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final OguryBannerAdapter oguryCachedBannerAd;

    public OguryBannerListenerAdapter(SettableFuture<DisplayableFetchResult> fetchResult,
                                      OguryBannerAdapter oguryCachedBannerAd) {
        this.fetchResult = fetchResult;
        this.oguryCachedBannerAd = oguryCachedBannerAd;
    }

    @Override
    public final void onAdLoaded() {
        fetchResult.set(new DisplayableFetchResult(oguryCachedBannerAd));
    }

    /**
     * The banner's show result is sent by OguryBannerAdapter.show().
     */
    @Override
    public final void onAdDisplayed() {
    }

    @Override
    public final void onAdClicked() {
        oguryCachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdClosed() {
        oguryCachedBannerAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    /**
     * Only a load fails through here; an error once the fetch is settled changes nothing.
     */
    @Override
    public final void onAdError(OguryError error) {
        RequestFailure failure = error.getErrorCode() == OguryError.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
    }
}
