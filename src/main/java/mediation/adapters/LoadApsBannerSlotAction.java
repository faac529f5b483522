/*
 * A no-argument Kotlin function object that asks the APS adapter's shared slot loader to load a
 * banner slot with the stored slot name, width and height. It does nothing when no loader is set.
 */
package mediation.adapters;

import com.fyber.fairbid.adapters.APSAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadApsBannerSlotAction extends Lambda implements Function0 {
    public final String slot;
    public final int width;
    public final int height;

    public LoadApsBannerSlotAction(String slot, int width, int height) {
        super(0);
        this.slot = slot;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke() {
        // The static field is read once into a local, so the null check and the call use the same
        // reference.
        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
        if (slotLoader != null) {
            slotLoader.loadAPSBannerSlot(slot, width, height);
        }
        // Returns Unit to meet the Function0 contract; the result of the load is not reported
        // back.
        return Unit.INSTANCE;
    }
}
