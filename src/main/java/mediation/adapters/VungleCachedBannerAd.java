/*
 * Loads and shows a Vungle banner for one placement instance, either from a regular request or
 * from programmatic markup. Loads run on the handler executor and report through a load callback
 * that completes the caller's fetch future. Show later fetches the banner on the main thread and
 * reports the outcome on the shared display object. The markup set by loadPmn decides which
 * Banners call show uses, so loadPmn must come before show for markup banners.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.VungleBanner;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class VungleCachedBannerAd extends CachedAdBase2 {

    public final String instanceId;
    public final BannerAdConfig bannerAdConfig;
    public final ExecutorService handlerExecutor;
    public final AdDisplay adDisplay;
    /**
     * Null until loadPmn runs; show uses the markup variant of getBanner whenever this is
     * non-null.
     */
    public String markup;

    public VungleCachedBannerAd(String instanceId, BannerAdConfig bannerAdConfig,
                                ExecutorService handlerExecutorService, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(bannerAdConfig, "bannerAdConfig");
        Intrinsics.checkNotNullParameter(handlerExecutorService, "handlerExecutorService");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.bannerAdConfig = bannerAdConfig;
        this.handlerExecutor = handlerExecutorService;
        this.adDisplay = adDisplay;
    }

    public final void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("VungleCachedBannerAd - load() called");
        BannerLoadCallback bannerLoadCallback = new BannerLoadCallback(this, fetchResult);
        // The callback is created on the calling thread; only the SDK load call is posted to the
        // executor.
        this.handlerExecutor.execute(() -> {
            Banners.loadBanner(this.instanceId, this.bannerAdConfig, bannerLoadCallback);
        });
    }

    public final void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("VungleCachedBannerAd - loadPmn() called. PMN = " + pmnAd);
        BannerLoadCallback bannerLoadCallback = new BannerLoadCallback(this, fetchResult);
        // Stored before the check, so the field holds whatever the PMN ad carried, even when the
        // load is refused.
        this.markup = pmnAd.getMarkup();
        String adMarkup = markup;
        // Null or empty markup fails the fetch at once with INTERNAL, and no SDK load is
        // attempted.
        if (adMarkup == null || adMarkup.length() == 0) {
            Logger.debug("VungleCachedBannerAd - markup is null.");
            FetchFailure fetchFailure = new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null");
            fetchResult.set(new DisplayableFetchResult(fetchFailure));
        } else {
            this.handlerExecutor.execute(() -> {
                Banners.loadBanner(this.instanceId, this.markup, this.bannerAdConfig, bannerLoadCallback);
            });
        }
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("VungleCachedBannerAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // Runs asynchronously, so the display object is returned before the banner exists; callers
        // learn the result from its display event stream.
        MainThreadExecutor.getInstance().submit(() -> {
            String adMarkup = markup;
            VungleBanner vungleBanner;
            if (adMarkup == null) {
                vungleBanner = Banners.getBanner(instanceId, bannerAdConfig, new CachedBannerAdCallback(this));
            } else {
                vungleBanner = Banners.getBanner(instanceId, adMarkup, bannerAdConfig, new CachedBannerAdCallback(this));
            }
            // A null banner means nothing is ready for this instance, reported as NOT_READY rather
            // than as an error.
            if (vungleBanner != null) {
                VungleBannerWrapper vungleBannerWrapper = new VungleBannerWrapper(vungleBanner);
                DisplayResult displayResult = new DisplayResult(vungleBannerWrapper);
                adDisplay.displayEventStream.sendEvent(displayResult);
                // Turns off the SDK's own lifecycle handling for the banner once it has been
                // handed out.
                vungleBanner.disableLifeCycleManagement(true);
            } else {
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            }
        }, true);
        return adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // Always reports available, without checking whether a banner was loaded.
        return true;
    }
}
