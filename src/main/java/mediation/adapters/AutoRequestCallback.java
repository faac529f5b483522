package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;

import hc.CompletionListener;

import java.util.concurrent.Future;

public final class AutoRequestCallback extends CompletionListener {

    public final ImpressionDataHelper parent;
    public final int index;

    public AutoRequestCallback(ImpressionDataHelper parent, ResultFuture resultFuture, int index) {
        super(resultFuture);
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onComplete(Object result, Exception exception) {
        ShowResult showResult = (ShowResult) result;
        // A null result counts as no fill. The index is marked not filled, then a retry is queued
        // for this ad type.
        if (showResult == null || !showResult.hasFilled()) {
            parent.scheduleNotFilled(index);
            RetryScheduler retryScheduler = parent.lifecycleDispatcher;
            Constants.AdType adType = parent.adType;
            retryScheduler.retryRequest(index, adType);
        } else {
            // Filled: stop any pending retry for this index
            RetryScheduler retryScheduler = parent.lifecycleDispatcher;
            // Removing the task first keeps a later fill for this index from cancelling it again.
            RetryTask retryTask = retryScheduler.retryTasks.remove(Integer.valueOf(index));
            if (retryTask != null) {
                // The flag is set as well because cancel(false) does not interrupt a task that is
                // already running.
                retryTask.cancelled = true;
                Future<?> future = retryTask.future;
                if (future != null) {
                    future.cancel(false);
                }
                Logger.debug("AutoRequestController - Stopping retry mechanism for " + index);
            }
            // Filled is reported only after any retry has been stopped.
            parent.scheduleFilled(index);
        }
    }

}
