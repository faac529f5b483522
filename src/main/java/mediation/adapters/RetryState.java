package mediation.adapters;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task now and again later on a growing backoff. start() runs the task at once;
 * scheduleRequest() runs it again after the next delay of the backoff; reset() cancels what is
 * scheduled and starts the backoff over. Once stopped is set, no further run is scheduled.
 */
public class RetryState {
    public final Runnable task;
    public final BackoffSchedule backoff;
    public final ScheduledExecutorService executorService;
    /** Set while paused: the next retry must start the backoff over. */
    public volatile boolean resetNeeded;
    /** Set once retries must end for good; nothing is scheduled after that. */
    public volatile boolean stopped;
    /** The run that is scheduled or running now, null before the first one. */
    public volatile ScheduledFuture<?> scheduledRequest;

    public RetryState(Runnable task, BackoffSchedule backoff, ScheduledExecutorService executorService) {
        this.task = task;
        this.backoff = backoff;
        this.executorService = executorService;
    }

    /** Runs the task on the executor straight away. */
    public void start() {
        scheduledRequest = executorService.schedule(task, 0L, backoff.unit);
    }

    /** Runs the task again after the next delay of the backoff, unless retries were stopped. */
    public final synchronized void scheduleRequest() {
        if (stopped) {
            return;
        }
        scheduledRequest = executorService.schedule(task, backoff.nextDelay(), backoff.unit);
    }

    public void reset() {
        ScheduledFuture<?> scheduled = scheduledRequest;
        if (scheduled != null) {
            scheduled.cancel(false);
        }
        scheduledRequest = null;
        resetNeeded = false;
        backoff.reset();
    }

    /**
     * Delays taken one after the other; once they run out, the last one is used again.
     */
    public static final class BackoffSchedule {
        public final long[] delays;
        public final TimeUnit unit;
        private int position;

        public BackoffSchedule(long[] delays, TimeUnit unit) {
            if (delays.length == 0) {
                throw new IllegalArgumentException("delays must not be empty");
            }
            this.delays = delays.clone();
            this.unit = unit;
        }

        public synchronized long nextDelay() {
            long delay = delays[Math.min(position, delays.length - 1)];
            if (position < delays.length) {
                position++;
            }
            return delay;
        }

        public synchronized void reset() {
            position = 0;
        }
    }
}
