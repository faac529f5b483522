/*
 * Fetches and shows a HyBid banner for one zone and ad unit. The constructor builds the ad view,
 * the listener and the result future; fetch either renders markup supplied with the request or
 * loads an ad by ad unit and zone, and returns that future for the listener to complete. show
 * wraps the same view and sends it as a display result.
 */
package mediation.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import net.pubnative.lite.sdk.models.AdSize;
import net.pubnative.lite.sdk.models.ImpressionTrackingMethod;
import net.pubnative.lite.sdk.views.HyBidAdView;

public final class HyBidBannerFetcher implements LoadableCachedAd<HyBidAdView, Object> {

    public final HyBidAdListener adListener;
    public final AdDisplay adDisplay;
    public final String zoneId;
    public final String adUnitId;
    public final ExecutorService uiExecutor;

    /**
     * Created once per fetcher, so every call to fetch returns this same future.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResultFuture;

    public final HyBidAdView adView;

    public HyBidBannerFetcher(
            @NonNull VerveSdkApiWrapper verveSDKAPIWrapper,
            @NonNull Context context,
            @NonNull String zoneId,
            String adUnitId,
            @NonNull ExecutorService executorService) {
        this.zoneId = zoneId;
        this.adUnitId = adUnitId;
        this.uiExecutor = executorService;

        fetchResultFuture = SettableFuture.create();

        // The listener is given this fetcher and a fresh ResultHolder, and gets the ad view once
        // that exists.
        adListener = new HyBidAdListener(this, new ResultHolder());

        adView = VerveSdkApiWrapper.createAdView(context);

        adDisplay = AdDisplayFactory.createDisplay("newBuilder().build()");

        adListener.setAdView(adView);
    }

    /**
     * Static so it can run as a posted task; renders the markup of the request's pre-fetched ad
     * into the view, with callbacks going to the shared listener.
     */
    public static final void renderPmnMarkup(HyBidBannerFetcher fetcher, FetchOptions fetchOptions) {
        fetcher.adView.renderAd(fetchOptions.getPmnAd().getMarkup(), fetcher.adListener);
    }


    public final SettableFuture<DisplayableFetchResult> fetch(@NonNull FetchOptions fetchOptions) {
        // With markup already in the request, the ad is rendered from it; without it, the view
        // loads an ad from the network by ad unit and zone.
        if (fetchOptions.getPmnAd() != null) {
            adView.setMediationVendor("f");
            // Rendering is posted to the UI executor, while the load path below runs on the
            // calling thread.
            uiExecutor.execute(() -> renderPmnMarkup(this, fetchOptions));
        } else {
            adView.setMediation(true);
            adView.setMediationVendor("f");
            // A tablet request gets a 728x90 banner, any other gets 320x50.
            AdSize adSize = fetchOptions.isTablet() ? AdSize.SIZE_728x90 : AdSize.SIZE_320x50;
            adView.setAdSize(adSize);
            adView.load(adUnitId, zoneId, adListener);
            // The tracking method is set after load has been started.
            adView.setTrackingMethod(ImpressionTrackingMethod.AD_VIEWABLE);
        }

        return fetchResultFuture;
    }


    @Override
    public final boolean isAvailable() {
        return true;
    }

    @NonNull
    @Override
    public final AdDisplay show() {
        // A new wrapper around the same view is made on each call and carried by the display
        // event.
        HyBidBannerWrapper bannerView = new HyBidBannerWrapper(adView);
        adDisplay.displayEventStream.sendEvent(new DisplayResult(bannerView));
        return adDisplay;
    }

}
