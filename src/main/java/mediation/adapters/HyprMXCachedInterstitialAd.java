/*
 * Presents a HyprMX placement as a cached interstitial ad. load and show both run their work on
 * the UI-thread executor. Loading fetches the placement by name, attaches the shared
 * HyprPlacementListener, starts the load and stores the placement. Showing moves this ad from the
 * registry's items map to its defaults map under the placement name and then displays it, or
 * reports NOT_READY when no ad is available. The registry is shared by every instance and keyed by
 * placement name.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.concurrent.ExecutorService;

public final class HyprMXCachedInterstitialAd extends GenericCachedAd2<Placement> {

    public final HyprMXWrapper hyprMXWrapper;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final String placementName;
    public final ExecutorService uiThreadExecutor;
    public final MapProvider<HyprMXCachedInterstitialAd> adsCache;
    public final AdDisplay adDisplay;

    public Placement hyprmxPlacement;

    public HyprMXCachedInterstitialAd(HyprMXWrapper hyprMXWrapper, SettableFuture<DisplayableFetchResult> fetchFuture, String placementName, ExecutorService uiThreadExecutorService, AdDisplay adDisplay) {
        // Every instance uses the same CacheRegistry singleton, so entries for the same placement
        // name overwrite each other.
        MapProvider<HyprMXCachedInterstitialAd> adsCache = CacheRegistry.INSTANCE;

        this.hyprMXWrapper = hyprMXWrapper;
        this.fetchFuture = fetchFuture;
        this.placementName = placementName;
        this.uiThreadExecutor = uiThreadExecutorService;
        this.adsCache = adsCache;
        this.adDisplay = adDisplay;
    }


    public void load() {
        uiThreadExecutor.execute(() -> loadPlacement(HyprMXCachedInterstitialAd.this));
    }

    public static void loadPlacement(HyprMXCachedInterstitialAd cachedInterstitialAd) {
        Placement placement = cachedInterstitialAd.hyprMXWrapper.hyprMX.getPlacement(cachedInterstitialAd.placementName);
        placement.setPlacementListener(HyprPlacementListener.INSTANCE);
        placement.loadAd();
        // isAvailable and showPlacement read this field, so load's executor task must have run
        // before either is called.
        cachedInterstitialAd.hyprmxPlacement = placement;
    }

    @Override
    public boolean isAvailable() {
        return hyprmxPlacement.isAdAvailable();
    }

    @Override
    public AdDisplay show() {
        uiThreadExecutor.execute(() -> showPlacement(HyprMXCachedInterstitialAd.this));
        // adDisplay is returned before the queued show task runs; the display outcome arrives
        // later as events on it.
        return adDisplay;
    }

    public static void showPlacement(HyprMXCachedInterstitialAd cachedInterstitialAd) {
        if (cachedInterstitialAd.hyprmxPlacement.isAdAvailable()) {
            // The ad is moved from items to defaults before showAd, so lookups by placement name
            // during display find it in defaults.
            cachedInterstitialAd.adsCache.getItems().remove(cachedInterstitialAd.placementName);
            cachedInterstitialAd.adsCache.getDefaults().put(cachedInterstitialAd.placementName, cachedInterstitialAd);
            cachedInterstitialAd.hyprmxPlacement.showAd();
        } else {
            Logger.error("HyprMXCachedInterstitialAd - HyprMX ad is not ready.");
            cachedInterstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
    }
}
