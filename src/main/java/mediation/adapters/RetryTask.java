/*
 * Links request results to RetryState: a failure schedules the next attempt on the backoff
 * schedule, and a success runs the callback.
 */
package mediation.adapters;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Retries a task on a fixed backoff schedule (in seconds) and invokes a callback on success.
 */
public final class RetryTask extends RetryState implements CallbackResponseHandler.ResultListener {

    public final kotlin.jvm.functions.Function0<?> successCallback;

    /**
     * Delays double from 10 s up to 160 s, and the last step is 300 s rather than 320 s.
     */
    public static final long[] BACKOFF_SECONDS = {
            10,
            20,
            40,
            80,
            160,
            300
    };

    public RetryTask(Runnable task, ScheduledExecutorService executorService, kotlin.jvm.functions.Function0<?> success) {
        super(task, new RetryState.BackoffSchedule(BACKOFF_SECONDS, TimeUnit.SECONDS), executorService);
        this.successCallback = success;
    }

    //ResultListener
    @Override
    public final void onSuccess() {
        successCallback.invoke();
    }

    @Override
    public final void onFailure() {
        // scheduleRequest comes from RetryState, which picks the delay from the schedule.
        scheduleRequest();
    }
}
