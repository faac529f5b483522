/*
 * Fetches an Amazon banner for a bid and hands it to the mediation display when shown. load either
 * fails the shared fetch future at once for programmatic (PMN) loads, or posts fetchBanner to the
 * UI executor. fetchBanner creates a DTBAdView with an AmazonBannerListener and starts its fetch
 * with the bid info. The view is kept in adView, and show wraps it, with the bid's width, height
 * and screen helper, in an ApsBannerWrapper sent through the AdDisplay. The fetch future comes
 * from BidFetchBase and is the same object that load returns.
 */
package mediation.adapters;

import android.content.Context;

import com.amazon.device.ads.DTBAdView;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class AmazonBannerAdapter extends BidFetchBase {
    public final int bidHeight;
    public final int bidWidth;

    public final String bidInfo;
    public final AdDisplay adDisplay;
    public final ApsApiWrapper apsWrapper;
    public final ContextReference contextReference;
    public final DisplayHelper screenUtils;
    public final ExecutorService uiExecutor;
    public DTBAdView adView;

    /**
     * d is the bid value; BidFetchBase stores it and also sets it as the ad's price.
     */
    public AmazonBannerAdapter(double d, String bidInfo, int width, int height, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, ContextReference contextReference, ApsApiWrapper apsApiWrapper, DisplayHelper screenUtils, AdDisplay adDisplay) {
        super(d, fetchFuture);
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.bidInfo = bidInfo;
        this.bidWidth = width;
        this.bidHeight = height;
        this.uiExecutor = uiThreadExecutorService;
        this.contextReference = contextReference;
        this.apsWrapper = apsApiWrapper;
        this.screenUtils = screenUtils;
        this.adDisplay = adDisplay;
    }

    public final SettableFuture<DisplayableFetchResult> load(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        // Programmatic loads are answered at once with NO_FILL and no view is created, so the
        // future is returned already completed.
        if (fetchOptions.isPmnLoad()) {
            super.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "AmazonBannerAdapter - Amazon does not have programmatic banners.")));
        } else {
            Logger.debug("AmazonBannerAdapter - load() called");
            // The banner view is created and fetched on the UI executor, so load returns the
            // future before the fetch has started; this method does not complete the future on
            // this path.
            this.uiExecutor.execute(() -> fetchBanner(this));
        }
        return super.fetchFuture;
    }

    /**
     * Hands the loaded banner view to the display; before the load succeeded the display reports
     * NOT_READY.
     */
    @Override
    public final AdDisplay show() {
        Logger.debug("AmazonBannerAdapter - show() called");
        DTBAdView loadedView = this.adView;
        // Both checks are needed: adView stays null until fetchBanner has run, and isAvailable
        // comes from the superclass rather than from the view.
        if (isAvailable() && loadedView != null) {
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new ApsBannerWrapper(loadedView, this.bidWidth, this.bidHeight, this.screenUtils)));
        } else {
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return this.adDisplay;
    }

    public static final void fetchBanner(AmazonBannerAdapter amazonBannerAdapter) {
        Intrinsics.checkNotNullParameter(amazonBannerAdapter, "this$0");
        ApsApiWrapper apsApiWrapper = amazonBannerAdapter.apsWrapper;
        Context applicationContext = amazonBannerAdapter.contextReference.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "contextReference.applicationContext");
        AmazonBannerListener amazonBannerListener = new AmazonBannerListener(amazonBannerAdapter);
        apsApiWrapper.getClass();
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        Intrinsics.checkNotNullParameter(amazonBannerListener, "listener");
        DTBAdView view = new DTBAdView(applicationContext, amazonBannerListener);
        // The view is stored only after fetchAd has been called, so a show arriving before this
        // point finds adView null and reports NOT_READY.
        view.fetchAd(amazonBannerAdapter.bidInfo);
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        amazonBannerAdapter.adView = view;
    }
}
