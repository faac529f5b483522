package mediation.adapters;

import com.hyprmx.android.sdk.placement.PlacementListener;

public final class HyprPlacementListener implements PlacementListener {

    /**
     * Single shared instance; the class keeps no per-placement state.
     */
    public static final HyprPlacementListener INSTANCE = new HyprPlacementListener();

    public static final CacheRegistry defaultLogger = CacheRegistry.INSTANCE;
}
