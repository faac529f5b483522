package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.concurrent.ExecutorService;

/**
 * Cached HyprMX rewarded placement. Placement calls run on the UI-thread executor. The shared
 * ProviderRegistry tracks ads by placement name, as cached (items) or displayed (defaults);
 * HyprMXRewardedListener finds the ad there when the SDK reports on the placement.
 */
public final class HyprMXCachedRewardedAd extends GenericCachedAd2<Placement> {

    public final HyprMXWrapper hyprMXWrapper;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final String placementName;
    public final ExecutorService uiThreadExecutor;
    public final MapProvider<GenericCachedAd2<?>> adsCache = ProviderRegistry.INSTANCE;
    public final AdDisplay adDisplay;

    public Placement hyprmxPlacement;

    public HyprMXCachedRewardedAd(HyprMXWrapper hyprMXWrapper, SettableFuture<DisplayableFetchResult> fetchFuture, String placementName, ExecutorService uiThreadExecutorService, AdDisplay adDisplay) {
        this.hyprMXWrapper = hyprMXWrapper;
        this.fetchFuture = fetchFuture;
        this.placementName = placementName;
        this.uiThreadExecutor = uiThreadExecutorService;
        this.adDisplay = adDisplay;
    }

    public void load() {
        uiThreadExecutor.execute(() -> {
            Placement placement = hyprMXWrapper.hyprMX.getPlacement(placementName);
            placement.setPlacementListener(HyprMXRewardedListener.INSTANCE);
            hyprmxPlacement = placement;
            placement.loadAd();
        });
    }

    @Override
    public boolean isAvailable() {
        Placement placement = hyprmxPlacement;
        return placement != null && placement.isAdAvailable();
    }

    @Override
    public AdDisplay show() {
        uiThreadExecutor.execute(() -> {
            if (isAvailable()) {
                // Moved from cached to displayed before showAd, so the show callbacks find it.
                adsCache.getItems().remove(placementName);
                adsCache.getDefaults().put(placementName, this);
                hyprmxPlacement.showAd();
            } else {
                Logger.error("HyprMXCachedRewardedAd - HyprMX ad is not ready.");
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            }
        });
        return adDisplay;
    }
}
