package mediation.adapters;

import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.google.android.gms.ads.query.QueryInfo;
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

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        // The query is the session token the auction request carries for this network.
        sessionInfoRef.element = new ProgrammaticSessionInfo(adapter.getCanonicalName(), adapter.getAppId(), queryInfo.getQuery());
        latch.countDown();
    }

    @Override
    public final void onFailure(String errorMessage) {
        // The slot stays empty, so no session info is handed out; the waiting thread is released.
        Logger.debug("AdMobAdapter - QueryInfo generation failed: " + errorMessage);
        latch.countDown();
    }
}
