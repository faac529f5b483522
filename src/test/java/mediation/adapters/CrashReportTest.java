/*
 * Checks what happens when SDK code throws. In the first test, a thread made by the ExecutorPool's
 * thread factory throws. Its exception is reported to the events server as an UNCAUGHT_EXCEPTION
 * event and also reaches the default handler that was installed before the start. In the second
 * test, a task run through the pool throws, which sends the event, shuts the pool down and leaves
 * the SDK state DISABLED. Both tests read the one events server of the process, so the second
 * compares against the event count taken before its task runs.
 */
package mediation.adapters;

import static mediation.adapters.EventsTest.received;
import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.internal.FairBidState;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK is one per process and the crash guard stops it: the uncaught exception goes first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrashReportTest {

    @Test
    public void a_anUncaughtExceptionOnAnSdkThreadIsReportedAndReachesThePreviousHandler() throws Exception {
        // A CopyOnWriteArrayList, because the handler adds from the failing thread while the test
        // thread reads the list.
        List<Throwable> previous = new CopyOnWriteArrayList<>();
        // Installed before startedAdapter; the final assertion expects the thrown exception to
        // arrive here exactly once.
        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> previous.add(exception));
        startedAdapter("fairbid-events.json", "AppLovin");
        IllegalStateException crash = new IllegalStateException("thread failed");
        Thread thread = ExecutorPool.getInstance().getThreadFactory().newThread(() -> {
            throw crash;
        });
        thread.start();
        thread.join();
        // The event is posted asynchronously, so the test polls the server's list rather than
        // reading it right after join.
        await(() -> !received(EventId.UNCAUGHT_EXCEPTION.code).isEmpty());
        // The thread was started directly instead of through execute, and the event's extras
        // report wrapped_runnable as false.
        assertEquals(false, received(EventId.UNCAUGHT_EXCEPTION.code).get(0).getJSONObject("extras").get("wrapped_runnable"));
        assertEquals(List.of(crash), previous);
    }

    @Test
    public void b_aTaskOfTheSdkThatThrowsSendsTheCrashEventAndStopsTheSdk() throws Exception {
        startedAdapter("fairbid-events.json", "AppLovin");
        // Events from earlier tests stay in the server's list, so only entries past this count
        // belong to this test.
        int before = received(EventId.UNCAUGHT_EXCEPTION.code).size();
        ExecutorPool.getInstance().execute(() -> {
            throw new IllegalStateException("task failed");
        });
        await(() -> received(EventId.UNCAUGHT_EXCEPTION.code).size() > before && ExecutorPool.getInstance().isShutdown());
        // Index before is the first event received after the count was taken.
        assertEquals("task failed", received(EventId.UNCAUGHT_EXCEPTION.code).get(before).getJSONObject("extras").get("exception_reason"));
        assertSame(FairBidState.SdkState.DISABLED, ((FairBidState) ServiceLocator.components.fairBidState.getValue()).getSdkState());
    }
}
