package mediation.adapters;

import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Holds the slot, adapter and latch shared with getProgrammaticSessionInfo, which waits on the
 * latch and then returns whatever the slot holds.
 */
public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    public final Ref.ObjectRef<ProgrammaticSessionInfo> sessionInfoRef;
    public final AdMobNetworkAdapter adapter;
    public final CountDownLatch latch;

    public QueryInfoCallback(Ref.ObjectRef<ProgrammaticSessionInfo> sessionInfoRef, AdMobNetworkAdapter adMobNetworkAdapter, CountDownLatch countDownLatch) {
        this.sessionInfoRef = sessionInfoRef;
        this.adapter = adMobNetworkAdapter;
        this.latch = countDownLatch;
    }
}
