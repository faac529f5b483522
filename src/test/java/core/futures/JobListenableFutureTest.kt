/*
 * Checks that a JobListenableFuture follows the Job it wraps through success, cancellation and
 * failure, each on a fresh job and future.
 */
package core.futures

import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ExecutionException

class JobListenableFutureTest {

    @Test
    fun followsItsJob() {
        val job = Job()
        val completed = JobListenableFuture<String>(job)
        completed.complete("value")
        job.complete()
        assertEquals("value", completed.get())

        val cancelledJob = Job()
        val cancelled = JobListenableFuture<String>(cancelledJob)
        cancelledJob.cancel()
        assertTrue(cancelled.isCancelled)

        val failedJob = Job()
        val failed = JobListenableFuture<String>(failedJob)
        val error = IllegalStateException("failed")
        failedJob.completeExceptionally(error)
        // runCatching captures what get throws; the cast fails the test unless it is an
        // ExecutionException, and assertSame demands the job's own exception object as its cause.
        val thrown = runCatching { failed.get() }.exceptionOrNull()
        assertSame(error, (thrown as ExecutionException).cause)
    }
}
