/*
 * A Handler callback that, on any message, asks the TestSuiteLauncher to show its popup if needed
 * for the stored activity and mediation config. It then registers itself as the launcher's
 * eventReceiver.
 */
package mediation.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.mediation.config.MediationConfig;
import kotlin.jvm.internal.Intrinsics;

public final class MediationLoadHandler implements Handler.Callback {
    public final TestSuiteLauncher mediationLoader;
    public final Activity activity;
    public final MediationConfig mediationConfig;

    public MediationLoadHandler(TestSuiteLauncher mediationLoader2, Activity activity2, MediationConfig mediationConfig2) {
        this.mediationLoader = mediationLoader2;
        this.activity = activity2;
        this.mediationConfig = mediationConfig2;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The message's content is not used; any message triggers the same work.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.mediationLoader.showPopupIfNeeded(this.activity, this.mediationConfig);
        this.mediationLoader.eventReceiver = this;
        // Returning false tells Handler the message is not fully handled, so the Handler's own
        // handleMessage still runs.
        return false;
    }
}
