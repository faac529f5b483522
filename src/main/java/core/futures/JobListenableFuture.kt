/*
 * Exposes a coroutine Job as a ListenableFuture. The value arrives only through complete, while
 * the job's cancellation or failure is copied onto the delegate future.
 */
package core.futures

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobListenableFuture<R>(
    private val job: Job,
    private val underlying: SettableFuture<R> = SettableFuture.create<R>()
) : ListenableFuture<R> by underlying {
    init {
        // Mirrors the job's outcome onto the future once the job finishes.
        job.invokeOnCompletion {
            when (it) {
                // Normal completion expects complete to have been called already; if it was not,
                // require throws inside the completion handler.
                null -> require(underlying.isDone)

                is CancellationException -> {
                    underlying.cancel(true)
                }

                else -> underlying.setException(it.cause ?: it)
            }
        }
    }

    fun complete(value: R) {
        underlying.set(value)
    }
}
