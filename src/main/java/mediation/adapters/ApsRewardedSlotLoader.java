/*
 * Wraps a slot id in a no-argument function whose call asks the shared APSAdapter.slotLoader, when
 * one is set, to load a rewarded slot for that id and returns Unit. A null id is accepted here but
 * rejected on invoke.
 */
package mediation.adapters;

import com.fyber.fairbid.adapters.APSAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApsRewardedSlotLoader extends Lambda implements Function0 {
    public final String slotId;

    public ApsRewardedSlotLoader(String str) {
        super(0);
        this.slotId = str;
    }

    @Override
    public final Object invoke() {
        String slotId = this.slotId;
        Intrinsics.checkNotNullParameter(slotId, "slot");
        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
        if (slotLoader != null) {
            slotLoader.loadAPSRewardedSlot(slotId);
        }
        return Unit.INSTANCE;
    }
}
