/*
 * Holds the SDK's mute setting and related flags. The muted value lives in a MuteObserver
 * delegate, read and written through getMuted and setMuted with the first entry of
 * delegatedProperties. Each write runs MuteObserver.afterChange, which passes the new value to the
 * mediation manager only once FairBidState reports the SDK started or starting.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.FairBidState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import t8.o_2;
import t8.z_2;

public final class MuteController {
    public static final y8.i_2[] delegatedProperties = {z_2.d(new o_2(MuteController.class, "muted", "getMuted()Z", 0))};
    public final FairBidState fairBidState;
    public final AtomicBoolean autoRequestingEnabled;
    public final MuteObserver mutedDelegate;
    public String stateLabel;
    public String appId;
    public boolean isEnabled;

    public MuteController(FairBidState fairBidState) {
        Intrinsics.checkNotNullParameter(fairBidState, "state");
        this.fairBidState = fairBidState;
        // autoRequestingEnabled starts true while the delegated muted value starts false. They are
        // separate values.
        this.autoRequestingEnabled = new AtomicBoolean(true);
        this.isEnabled = true;
        kotlin.properties.a_2 delegates = kotlin.properties.a_2.a;
        this.mutedDelegate = new MuteObserver(Boolean.FALSE, this);
        this.appId = "";
    }

    public final boolean getMuted() {
        return (Boolean) this.mutedDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void setMuted(boolean muted) {
        this.mutedDelegate.setValue(this, delegatedProperties[0], muted);
    }
}
