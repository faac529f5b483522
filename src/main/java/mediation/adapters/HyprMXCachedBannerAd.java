/*
 * Loads and shows one HyprMX banner for one placement, running all view work on the UI executor.
 * load schedules a task that creates a HyprMXBannerView sized by device class, wires it to a
 * HyprMXBannerBridge listener and wraps it in a CachedBannerView before loading starts. show
 * removes the placement from the shared AdsCache and returns the AdDisplay at once. It later posts
 * either the cached banner view or NOT_READY on the display stream. Callers learn the outcome only
 * through that stream, not from show's return value.
 */
package mediation.adapters;

import android.app.Activity;
import android.util.AttributeSet;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.banner.HyprMXBannerSize;
import com.hyprmx.android.sdk.banner.HyprMXBannerView;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HyprMXCachedBannerAd extends GenericCachedAd2<Placement> {
    /**
     * Null until loadBannerView runs on the UI executor; sendDisplayResult reads it to choose
     * between sending the banner and sending NOT_READY.
     */
    public CachedBannerView cachedBannerView;
    public final HyprMXWrapper hyprMXWrapper;
    public final Activity activity;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final String placementName;
    public final ExecutorService uiThreadExecutor;
    public final AdsCache adsCache;
    public final DisplayHelper screenUtils;
    public final Placeholder hyprMXBannerViewFactory;
    public final AdDisplay adDisplay;

    public HyprMXCachedBannerAd(HyprMXWrapper hyprMXWrapper, Activity activity, SettableFuture<DisplayableFetchResult> fetchFuture, String placementName, ExecutorService uiThreadExecutorService, AdsCache adsCache, DisplayHelper screenUtils, Placeholder hyprMXBannerViewFactory, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(hyprMXWrapper, "hyprMXWrapper");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(placementName, "placementName");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(adsCache, "adsCache");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(hyprMXBannerViewFactory, "hyprMXBannerViewFactory");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.hyprMXWrapper = hyprMXWrapper;
        this.activity = activity;
        this.fetchFuture = fetchFuture;
        this.placementName = placementName;
        this.uiThreadExecutor = uiThreadExecutorService;
        this.adsCache = adsCache;
        this.screenUtils = screenUtils;
        this.hyprMXBannerViewFactory = hyprMXBannerViewFactory;
        this.adDisplay = adDisplay;
    }

    public final void load() {
        Logger.debug("HyprMXCachedBannerAd - load() triggered");
        // View creation is queued on the UI executor, so load returns before the view exists.
        this.uiThreadExecutor.execute(() -> loadBannerView(this));
    }

    public static final void loadBannerView(HyprMXCachedBannerAd ad) {
        HyprMXBannerSize.HyprMXAdSizeCustom hyprMXAdSizeCustom;
        Intrinsics.checkNotNullParameter(ad, "this$0");
        Placeholder hyprMXBannerViewFactory = ad.hyprMXBannerViewFactory;
        Activity activity2 = ad.activity;
        HyprMXWrapper hyprMXWrapper2 = ad.hyprMXWrapper;
        String placementName2 = ad.placementName;
        hyprMXWrapper2.getClass();
        Intrinsics.checkNotNullParameter(placementName2, "placementName");
        // The placement is looked up through the wrapper's HyprMX instance, then handed to the
        // bridge together with this ad.
        Placement placement = hyprMXWrapper2.hyprMX.getPlacement(placementName2);
        boolean isTablet = ad.screenUtils.isTablet();
        // Tablets get a 728x90 custom size, and all other devices get 320x50.
        if (isTablet) {
            hyprMXAdSizeCustom = new HyprMXBannerSize.HyprMXAdSizeCustom(728, 90);
        } else if (!isTablet) {
            hyprMXAdSizeCustom = new HyprMXBannerSize.HyprMXAdSizeCustom(320, 50);
        } else {
            throw new h8.k_2();
        }
        String str = ad.placementName;
        hyprMXBannerViewFactory.getClass();
        Intrinsics.checkNotNullParameter(activity2, "activity");
        Intrinsics.checkNotNullParameter(str, "placementName");
        Intrinsics.checkNotNullParameter(hyprMXAdSizeCustom, "adSize");
        Intrinsics.checkNotNullParameter(ad, "hyprMXCachedBannerAd");
        Intrinsics.checkNotNullParameter(placement, "hyprmxPlacement");
        final HyprMXBannerView hyprMXBannerView = new HyprMXBannerView(activity2, (AttributeSet) null, str, hyprMXAdSizeCustom);
        hyprMXBannerView.setListener(new HyprMXBannerBridge(ad, placement));
        // The wrapper is stored before loadAd, so a show that runs after this task finds a view
        // even if loading has not finished.
        ad.cachedBannerView = new CachedBannerView(hyprMXBannerView);
        hyprMXBannerView.loadAd();
    }

    @Override
    public final boolean isAvailable() {
        // Always true, even before load has created a view; in that case show reports NOT_READY.
        return true;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("HyprMXCachedBannerAd - show() triggered");
        AdsCache adsCache2 = this.adsCache;
        String str = this.placementName;
        adsCache2.getClass();
        // Drops this placement's entry from the static cachedAds map, which is shared across
        // AdsCache, before any display result is sent.
        AdsCache.cachedAds.remove(str);
        AdDisplay adDisplay2 = this.adDisplay;
        // The result is queued on the same UI executor as load's view creation and is sent later,
        // not inside show.
        this.uiThreadExecutor.execute(() -> sendDisplayResult(this, adDisplay2));
        return adDisplay2;
    }

    public static final void sendDisplayResult(HyprMXCachedBannerAd ad, AdDisplay adDisplay2) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        Intrinsics.checkNotNullParameter(adDisplay2, "$adDisplay");
        CachedBannerView cachedBannerView2 = ad.cachedBannerView;
        // handledMarker is Unit when a view was sent and null otherwise; null selects the
        // NOT_READY branch.
        Unit handledMarker;
        if (cachedBannerView2 != null) {
            // The display result carries the cached banner view.
            adDisplay2.displayEventStream.sendEvent(new DisplayResult(cachedBannerView2));
            handledMarker = Unit.INSTANCE;
        } else {
            handledMarker = null;
        }
        if (handledMarker == null) {
            adDisplay2.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
    }
}
