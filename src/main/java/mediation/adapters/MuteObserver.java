package mediation.adapters;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.b_2;

/**
 * Forwards changes of the muted flag to the mediation manager once the SDK is running.
 */
public final class MuteObserver extends b_2 {
    public final MuteController owner;

    public MuteObserver(Boolean initialValue, MuteController muteController) {
        super(initialValue);
        this.owner = muteController;
    }

    @Override // kotlin.properties.b_2
    public final void afterChange(y8.i_2 property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        boolean muted = (Boolean) newValue;
        ((Boolean) oldValue).booleanValue();
        // Changes made before the SDK is started or starting are not forwarded to the mediation
        // manager: the adapter pool hands each adapter the value once it has started.
        if (this.owner.fairBidState.isFairBidSdkStartedOrStarting()) {
            ServiceLocator.INSTANCE.getMediationManager().setMuted(muted);
        }
    }
}
