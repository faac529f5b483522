package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

import h8.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listens for state changes; when the new state is one of the first five states it removes
 * the cached instance from the controller and unregisters itself from it.
 */
public final class AdTypeStateListener implements ExchangeFallback.StateListener {

    public final MediationDependencies controller;
    public final Pair<Constants.AdType, Integer> adTypeKey;

    public AdTypeStateListener(final MediationDependencies controller, final Pair<? extends Constants.AdType, Integer> adTypeKey) {
        this.controller = controller;
        // Unchecked cast, which is sound because the key is only read, never written with a
        // subtype.
        this.adTypeKey = (Pair<Constants.AdType, Integer>) adTypeKey;
    }

    @Override
    public final void onStateChanged(ExchangeFallback.State oldState, ExchangeFallback.State newState) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        int ordinal = newState.ordinal();
        // Only states with ordinal 0 to 4 trigger removal, so reordering the State enum changes
        // which states do.
        if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4) {
            // The listener unregisters only from the tracker it actually removed. If the key was
            // already gone, it stays registered.
            ExchangeFallback2 adType = (ExchangeFallback2) controller.cache.remove(adTypeKey);
            if (adType != null) {
                adType.removeListener(this);
            }
        }
    }

}
