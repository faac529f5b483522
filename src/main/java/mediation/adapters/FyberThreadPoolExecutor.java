/*
 * Fixed-size thread pool with an unbounded queue and named, low-priority worker threads.
 */
package mediation.adapters;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FyberThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * For example, 4 processors give 9 threads. Core and maximum sizes are equal, so the pool
     * never grows past this and extra tasks wait in the queue.
     */
    public static final int POOL_SIZE = (Runtime.getRuntime().availableProcessors() * 2) + 1;

    public FyberThreadPoolExecutor() {
        super(POOL_SIZE, POOL_SIZE, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new ExecutorThreadFactory());
    }

    public static final class ExecutorThreadFactory implements ThreadFactory {
        @Override
        public final Thread newThread(Runnable runnable) {
            return new ExecutorThread(runnable);
        }
    }

    public static final class ExecutorThread extends Thread {
        public ExecutorThread(Runnable runnable) {
            super(runnable);
            setName("FyberExecutorThread");
        }

        @Override
        public void run() {
            // The priority is set inside the worker itself, because setThreadPriority with no
            // thread id applies to the calling thread.
            android.os.Process.setThreadPriority(10);
            super.run();
        }
    }
}
