/*
 * Limits RetryState so its retry cycle starts at most once between resets: start() does nothing,
 * and runOnce() is the entry point.
 */
package mediation.adapters;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class SingleRunRetryTask extends RetryState {
    /**
     * True while runOnce() may still start the cycle; reset() sets it back.
     */
    public final AtomicBoolean firstRun = new AtomicBoolean(true);

    public SingleRunRetryTask(Runnable task, RetryState.BackoffSchedule retrySchedule, ScheduledExecutorService executorService) {
        super(task, retrySchedule, executorService);
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(retrySchedule, "retrySchedule");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
    }

    @Override
    public void reset() {
        // The parent state is reset before the flag is re-armed, so a later runOnce() begins a
        // fresh cycle.
        super.reset();
        this.firstRun.set(true);
    }

    /**
     * Left empty so that calls to start() cannot bypass the once-only guard.
     */
    @Override
    public void start() {
    }

    // Starts the underlying retry only once until the next reset().
    public final void runOnce() {
        // compareAndSet lets only one of several concurrent callers start the cycle.
        if (this.firstRun.compareAndSet(true, false)) {
            super.start();
        }
    }
}
