/*
 * A deferred task that runs one fill request for a placement. Unless the request comes from the
 * test suite, it first makes sure the placement has a retry state when auto requests are enabled
 * for it, and resumes that state if it was stopped. It then prepares the request against the
 * current mediation config and asks the manager for a fill. That result is forwarded into the
 * caller's future on the manager's executor.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediationRequestAction extends Lambda implements Function0 {
    public final MediationRequest request;
    public final MediationManager manager;
    public final Constants.AdType adType;
    public final int placementId;
    public final SettableFuture<PlacementFillRequest> future;

    public MediationRequestAction(MediationRequest request, MediationManager manager, Constants.AdType adType, int placementId, SettableFuture<PlacementFillRequest> future) {
        super(0);
        this.request = request;
        this.manager = manager;
        this.adType = adType;
        this.placementId = placementId;
        this.future = future;
    }

    @Override
    public final Object invoke() {
        // Test suite requests skip all auto-request bookkeeping and go straight to the fill.
        if (!request.isTestSuiteRequest()) {
            long[] backoffIntervals = MediationManager.getBackoffIntervals(manager, adType);
            AppPauseSignal backgroundPlacement = MediationManager.getContextReference(manager).backgroundSignal;
            ScheduledThreadPoolExecutor executor = MediationManager.getExecutor(manager);
            // Built on every call, but only used when this placement has no retry state yet.
            AutoRequestRunnable autoRequestRunnable = new AutoRequestRunnable(adType, placementId, request, manager, backgroundPlacement, executor);
            AutoRequestController autoRequestController = MediationManager.getAutoRequestController(manager);
            int i = placementId;
            // register or restart the periodic auto request for this placement
            if (autoRequestController.isAutoRequestEnabled(i, adType)) {
                RetryState autoRequestTask = autoRequestController.retryStates.get(i);
                if (autoRequestTask != null) {
                    // A stopped state is resumed and its backoff restarts from the beginning; a
                    // running state is left as it is.
                    if (autoRequestTask.stopped) {
                        autoRequestTask.stopped = false;
                        autoRequestTask.backoff.reset();
                    }
                } else {
                    // The backoff intervals for this ad type are read as seconds.
                    autoRequestTask = new RetryState(autoRequestRunnable, new RetryState.BackoffSchedule(backoffIntervals, TimeUnit.SECONDS), autoRequestController.scheduledExecutor);
                }
                // Runs for both branches; for an existing state it stores the same object again.
                autoRequestController.retryStates.put(i, autoRequestTask);
            }
        }

        MediationRequest request2 = manager.prepareRequest(request, MediationManager.getMediationConfig(manager));
        // The fill result or failure reaches the caller's future once the manager's fill
        // completes.
        FutureUtils.forward(
                manager.requestFill(
                        MediationManager.getPlacementsHandler(manager),
                        placementId,
                        adType,
                        request2),
                future,
                MediationManager.getExecutor(manager)
        );

        return Unit.INSTANCE;
    }
}
