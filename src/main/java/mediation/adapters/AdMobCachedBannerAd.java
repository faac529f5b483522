/*
 * Wraps a Google Mobile Ads AdView as a cached banner for the mediation framework. The view is
 * built lazily on first use, sized from the activity, screen helper and banner options, and given
 * the network instance id as its ad unit. load and loadPmn attach a CachedBannerAdListener2 bound
 * to the caller's future, then run the actual loadAd on the UI executor. loadPmn first puts the
 * bid markup into the request as its ad string, and fails the future at once when there is none.
 * show wraps the same view and emits it on the AdDisplay's display stream.
 */
package mediation.adapters;

import android.app.Activity;
import android.graphics.Color;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.ExecutorService;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobCachedBannerAd extends AbstractCachedAd5<AdMobCachedBannerAd> {

    public final Activity activity;
    public final InternalBannerOptions bannerOptions;
    public final DisplayHelper screenUtils;
    public final ExecutorService uiExecutor;
    /**
     * Holds no view until the first getAdView call; Kotlin's lazy is synchronized by default, so
     * concurrent first calls build a single view.
     */
    public final Lazy adViewLazy;
    /**
     * Supplied by the caller and returned by every show.
     */
    public final AdDisplay adDisplay;

    public AdMobCachedBannerAd(String networkInstanceId,
                               Activity activity,
                               InternalBannerOptions bannerOptions,
                               DisplayHelper screenUtils,
                               ExecutorService uiExecutor,
                               AdDisplay adDisplay) {
        // bannerOptions is the only argument not checked for null; it is passed on to
        // AdUtils.getAdSize.
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");

        this.activity = activity;
        this.bannerOptions = bannerOptions;
        this.screenUtils = screenUtils;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;

        adViewLazy = LazyKt.lazy(new Function0() {

            @Override
            public AdView invoke() {
                Activity context = activity;
                Intrinsics.checkNotNullParameter(context, "context");
                // Built on whichever thread first calls getAdView; load and loadPmn do this on the
                // caller's thread when they set the listener.
                AdView adView = new AdView(context);
                adView.setAdSize(AdUtils.getAdSize(activity, screenUtils, bannerOptions));
                adView.setAdUnitId(networkInstanceId);
                adView.setBackgroundColor(Color.TRANSPARENT);
                adView.setLayoutDirection(2);
                return adView;
    } });}

    /**
     * Run by the UI-executor task queued in load; the request is built only at that point.
     */
    public static void loadAdRequest(AdMobCachedBannerAd this_, AdRequest.Builder adRequestBuilder) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(adRequestBuilder, "$adRequestBuilder");
        this_.getAdView().loadAd(adRequestBuilder.build());
    }

    public final void load(AdRequest.Builder adRequestBuilder,
                            SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(adRequestBuilder, "adRequestBuilder");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("AdMobCachedBannerAd - load() called");
        // The listener is attached before the load is queued, so it is in place for every callback
        // of this load.
        this.getAdView().setAdListener(new CachedBannerAdListener2(this, fetchResult));
        this.uiExecutor.execute(() -> AdMobCachedBannerAd.loadAdRequest(this, adRequestBuilder));
    }

    /**
     * Same body as loadAdRequest; the builder already carries the markup set in loadPmn.
     */
    public static void loadPmnAdRequest(AdMobCachedBannerAd this_, AdRequest.Builder adRequestBuilder){
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(adRequestBuilder, "$adRequestBuilder");
        this_.getAdView().loadAd(adRequestBuilder.build());
    }

    public final void loadPmn(AdRequest.Builder adRequestBuilder,
                               PMNAd pmnAd,
                               SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(adRequestBuilder, "adRequestBuilder");
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("AdMobCachedBannerAd - loadPmn() called. PMN = " + pmnAd);
        String markup = pmnAd.getMarkup();
        final boolean markupMissing;

        // Null and empty markup both count as missing; e.g. "" fails the future with INTERNAL
        // without touching the view.
        if (markup != null && markup.length() != 0) {
            markupMissing = false;
        } else {
            markupMissing = true;
        }

        if (markupMissing) {
            Logger.debug("AdMobCachedBannerAd - markup is null.");
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
        } else {
            getAdView().setAdListener(new CachedBannerAdListener2(this, fetchResult));
            // The request's ad string becomes the bid markup, so the load serves that bid.
            adRequestBuilder.setAdString(pmnAd.getMarkup());
            uiExecutor.execute(() -> AdMobCachedBannerAd.loadPmnAdRequest(this, adRequestBuilder));
        }
    }

    @Override
    public final boolean isAvailable() {
        // Always reports available; this banner has no expiry check.
        return true;
    }

    @Override
    public AdDisplay show() {
        Logger.debug("AdMobCachedBannerAd - onShow() called");
        // Each show wraps the same lazily built AdView in a new BannerAdViewWrapper and emits it
        // as the display result.
        BannerAdViewWrapper bannerAdViewWrapper = new BannerAdViewWrapper(getAdView());
        this.adDisplay.displayEventStream.sendEvent(new DisplayResult(bannerAdViewWrapper));

        return this.adDisplay;
    }

    public final AdView getAdView() {
        return (AdView)adViewLazy.getValue();
    }
}
