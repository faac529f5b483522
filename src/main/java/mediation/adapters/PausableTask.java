package mediation.adapters;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.ContextReference;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wrapper for tasks that runs them in the given executor, or defers them
 * while the pause signal is paused.
 */
final public class PausableTask implements Runnable {

    public final Runnable task;

    public final PauseSignal pauseSignal;

    public final ExecutorService executor;

    public PausableTask(final Runnable task, final PauseSignal pauseSignal, final ExecutorService executor) {
        this.task = task;
        this.pauseSignal = pauseSignal;
        this.executor = executor;
    }

    /**
     * Executes the task in the given executor. If the signal is paused, waits until it resumes.
     */
    @Override
    public final void run() {
        // Each call either hands the task to the executor now or adds one new listener, so calling
        // this twice while paused runs the task twice once the signal resumes.
        if (!pauseSignal.paused.get()) { // if the signal is not paused
            executor.execute(task); // run the task in given executor
        } else { // if the signal is paused
            final PauseSignal.Listener listener = // wait until it resumes
                    new PauseSignal.Listener() {
                        @Override
                        public final void onResume(final PauseSignal pauseSignal) {
                            Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
                            /* Unregister this listener from list of listeners stored in pauseSignal
                             */
                            pauseSignal.listeners.remove(this);
                            // The listener has already removed itself, so the task runs only once
                            // even if the signal is resumed again later.
                            executor.execute(task); // run the task
                        }

                        // This callback never runs the task; only onResume() above does.
                        @Override
                        public final void onPause(final PauseSignal pauseSignal) {
                            Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
                        }
                    };
            pauseSignal.listeners.add(listener); // register listener
        }
    }

    /**
     * Pairs a context reference with an executor. The scheduled pool is kept only through the
     * plain ExecutorService type.
     */
    public static final class ContextExecutor {

        public final ContextReference contextReference;

        public final ExecutorService executor;

        public ContextExecutor(final ContextReference contextReference, final ScheduledThreadPoolExecutor executor) {
            Intrinsics.checkNotNullParameter(contextReference, "contextReference");
            Intrinsics.checkNotNullParameter(executor, "executor");
            this.contextReference = contextReference;
            this.executor = executor;
        }
    }
}
