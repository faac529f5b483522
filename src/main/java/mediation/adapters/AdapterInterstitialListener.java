/*
 * Translates APS interstitial callbacks into state on the wrapped cached ad. A load success or
 * failure completes its fetch future, and open, click and close events feed its AdDisplay.
 */
package mediation.adapters;

import android.view.View;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdapterInterstitialListener<AdAdapter extends AbstractApsCachedInterstitialAd>
        implements DTBAdInterstitialListener {

    public final AdAdapter adapter;

    public AdapterInterstitialListener(AdAdapter adAdapter) {
        Intrinsics.checkNotNullParameter(adAdapter, "adAdapter");
        adapter = adAdapter;
    }

    @Override
    public void onAdLoaded(View view) {
        Logger.debug(adapter.getAdTag() + " - onAdLoaded() called");
        // The loaded interstitial is copied into ad before the future is completed, so whoever
        // receives the fetch result already sees it set.
        adapter.ad = adapter.interstitial;
        adapter.fetchFuture.set(new DisplayableFetchResult(adapter));
    }

    @Override
    public void onAdFailed(View view) {
        Logger.debug(adapter.getAdTag() + " - onAdFailed() called");
        // Any failure is reported as NO_FILL, and the view argument is not inspected.
        adapter.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill for the APS bid")));
    }

    @Override
    public void onAdOpen(View view) {
        Logger.debug(adapter.getAdTag() + " - onAdOpen() called");
        // Opening the ad counts as a successful display.
        adapter.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onAdClicked(View view) {
        Logger.debug(adapter.getAdTag() + " - onAdClicked() called");
        adapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onAdClosed(View view) {
        Logger.debug(adapter.getAdTag() + " - onAdClosed() called");
        // Closing completes closeListener with true instead of sending a stream event.
        adapter.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
