/*
 * Wraps a request to load an APS interstitial slot as a no-argument Kotlin function that returns
 * Unit.
 */
package mediation.adapters;

import com.fyber.fairbid.adapters.APSAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadInterstitialSlotAction extends Lambda implements Function0 {

    public LoadInterstitialSlotAction(final String slot) {
        super(0);
        this.slot = slot;
    }

    @Override
    public final Object invoke() {
        APSAdapter adapter = APSAdapter.INSTANCE;
        String str = slot;
        // The null check runs when the function is invoked, not when it is constructed, so a null
        // slot only fails at invocation.
        Intrinsics.checkNotNullParameter(str, "slot");
        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
        // If no slot loader is registered, the call does nothing.
        if (slotLoader != null) {
            slotLoader.loadAPSInterstitialSlot(str);
        }
        return Unit.INSTANCE;
    }

    public final String slot;
}
