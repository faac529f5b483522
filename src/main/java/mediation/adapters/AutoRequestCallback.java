/*
 * Handles the result of one fill request for a given index of the parent helper and keeps the
 * parent's retry scheduler in step with it. A missing or unfilled result reports not-filled and
 * asks the scheduler to retry that index for the parent's ad type. A filled result first tears
 * down any retry state for the index and only then reports filled.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.Future;

public final class AutoRequestCallback extends FutureUtils.ResultCallback<PlacementFillRequest> {

    public final ImpressionDataHelper parent;
    public final int index;

    public AutoRequestCallback(ImpressionDataHelper parent, Future<PlacementFillRequest> resultFuture, int index) {
        super(resultFuture);
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onComplete(PlacementFillRequest result, Exception exception) {
        PlacementFillRequest showResult = result;
        // A null result counts the same as no fill, and the exception argument is never looked at.
        if (showResult == null || !showResult.hasFilled()) {
            parent.scheduleNotFilled(index);
            AutoRequestController retryScheduler = parent.lifecycleDispatcher;
            Constants.AdType adType = parent.adType;
            retryScheduler.retryRequest(index, adType);
        } else {
            // Filled: stop any pending retry for this index
            AutoRequestController retryScheduler = parent.lifecycleDispatcher;
            RetryState retryTask = retryScheduler.retryStates.remove(Integer.valueOf(index));
            if (retryTask != null) {
                // The state is marked stopped even when it has no scheduled request to cancel.
                retryTask.stopped = true;
                Future<?> future = retryTask.scheduledRequest;
                if (future != null) {
                    // Passing false lets a request that is already running finish instead of
                    // interrupting it.
                    future.cancel(false);
                }
                Logger.debug("AutoRequestController - Stopping retry mechanism for " + index);
            }
            parent.scheduleFilled(index);
        }
    }

}
