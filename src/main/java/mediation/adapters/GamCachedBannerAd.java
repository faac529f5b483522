/*
 * Wraps one Google Ad Manager banner for a network instance. The AdView is built lazily on first
 * use. loadAd attaches a listener tied to the given fetch future and starts the request on the UI
 * executor. show wraps that same view and pushes it as a display result on the AdDisplay it
 * returns. Because the lazy holder yields one instance, show always hands out the view that loadAd
 * loaded, and isAvailable reports true unconditionally.
 */
package mediation.adapters;

import android.app.Activity;
import android.view.View;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GamCachedBannerAd extends AbstractCachedAd5<GamCachedBannerAd> {

    /**
     * Kotlin lazy holder, so AdViewInitializer builds the view only on the first getValue and both
     * loadAd and show reuse it.
     */
    public final Lazy<AdView> adView;
    public final Activity activity;
    public final DisplayHelper screenUtils;
    public final ExecutorService uiExecutor;
    public final InternalBannerOptions bannerOptions;
    public final AdDisplay adDisplay;

    public GamCachedBannerAd(String networkInstanceId,
                             Activity activity,
                             InternalBannerOptions bannerOptions,
                             DisplayHelper screenUtils,
                             ExecutorService uiExecutor,
                             AdDisplay adDisplay) {
        this.activity = activity;
        this.bannerOptions = bannerOptions;
        this.screenUtils = screenUtils;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        this.adView = LazyKt.lazy(new AdViewInitializer(networkInstanceId));
    }

    public final void loadAd(AdManagerAdRequest.Builder adRequestBuilder, SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug("GAMCachedBannerAd - load() called");

        AdView adView = this.adView.getValue();
        CachedBannerAdListener adListener = new CachedBannerAdListener(this, fetchResult);

        // The listener is set before the request is started, so no callback from this load can
        // arrive before it is in place.
        adView.setAdListener(adListener);

        // The request is built and sent on uiExecutor rather than the calling thread, so loadAd
        // returns before the load finishes.
        uiExecutor.execute(() -> adView.loadAd(adRequestBuilder.build()));
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("GAMCachedBannerAd - onShow() called");

        AdView adView = this.adView.getValue();
        GoogleBannerWrapper displayView = new GoogleBannerWrapper(adView);
        adDisplay.displayEventStream.sendEvent(new DisplayResult(displayView));

        return adDisplay;
    }

    /**
     * Creates the banner view on first access.
     */
    private final class AdViewInitializer extends Lambda<AdView> implements Function0<AdView> {

        private final String networkInstanceId;

        AdViewInitializer(String networkInstanceId) {
            super(0);
            this.networkInstanceId = networkInstanceId;
        }

        @Override
        public AdView invoke() {
            Activity context = activity;
            AdView adView = new AdView(context);
            // The size is computed once from the activity, screen helper and banner options, at
            // the moment the view is first created.
            adView.setAdSize(AdUtils.getAdSize(activity, screenUtils, bannerOptions));
            adView.setAdUnitId(networkInstanceId);
            // Color 0 is fully transparent in Android's ARGB encoding, so the host layout shows
            // through any area the ad does not cover.
            adView.setBackgroundColor(0);
            adView.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
            return adView;
        }
    }
}
