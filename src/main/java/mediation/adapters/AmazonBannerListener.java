/*
 * Relays APS banner callbacks into the owning AmazonBannerAdapter. On a load it stores the
 * adapter's view as its ad and completes the adapter's fetch future with the adapter itself. On a
 * failure it completes that future with a no-fill failure, and on a click it pushes an event onto
 * the display's click stream.
 */
package mediation.adapters;

import android.view.View;

import com.amazon.device.ads.DTBAdBannerListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class AmazonBannerListener implements DTBAdBannerListener {

    public final AmazonBannerAdapter adAdapter;

    public AmazonBannerListener(AmazonBannerAdapter adAdapter) {
        Intrinsics.checkNotNullParameter(adAdapter, "adAdapter");
        this.adAdapter = adAdapter;
    }

    @Override
    public final void onAdLoaded(View view) {
        Logger.debug("AmazonBannerAdapter - onAdLoaded() called");
        // The view is stored before the future is completed, so code woken by the fetch result
        // already finds ad set.
        adAdapter.ad = adAdapter.adView;
        adAdapter.fetchFuture.set(new DisplayableFetchResult(adAdapter));
    }

    @Override
    public final void onAdFailed(View view) {
        Logger.debug("AmazonBannerAdapter - onAdFailed() called");
        adAdapter.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill for the APS bid")));
    }

    @Override
    public final void onAdClicked(View view) {
        Logger.debug("AmazonBannerAdapter - onAdClicked() called");
        adAdapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

}
