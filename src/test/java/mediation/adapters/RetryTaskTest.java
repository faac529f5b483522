/*
 * Drives a RetryTask on a one-thread ScheduledThreadPoolExecutor. Each onFailure schedules the
 * next request, and the test reads that request's remaining delay in whole seconds. onSuccess runs
 * the callback without scheduling anything new.
 */
package mediation.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class RetryTaskTest {

    @Test
    public void failuresBackOffAlongTheScheduleAndSuccessOnlyRunsTheCallback() {
        // The executor is shut down in the finally block, which drops the pending request.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        AtomicBoolean succeeded = new AtomicBoolean();
        // The retried action does nothing, and no delay is short enough to fire during the test.
        RetryTask retry = new RetryTask(() -> { }, executor, () -> {
            succeeded.set(true);
            return Unit.INSTANCE;
        });
        try {
            long[] delays = new long[7];
            for (int i = 0; i < delays.length; i++) {
                retry.onFailure();
                // Adding 500 before dividing rounds to the nearest second; for example, 9998 ms
                // becomes 10.
                delays[i] = (retry.scheduledRequest.getDelay(TimeUnit.MILLISECONDS) + 500) / 1000;
            }
            // After the last step the schedule keeps its longest delay.
            assertArrayEquals(new long[] {10, 20, 40, 80, 160, 300, 300}, delays);

            ScheduledFuture<?> last = retry.scheduledRequest;
            retry.onSuccess();
            assertTrue(succeeded.get());
            // The same future object shows that onSuccess scheduled nothing.
            assertSame(last, retry.scheduledRequest);
        } finally {
            executor.shutdownNow();
        }
    }
}
