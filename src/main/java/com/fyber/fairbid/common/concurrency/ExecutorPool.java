package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mediation.adapters.CrashGuardRunnable;

/**
 * The SDK's shared background executor, created on first use. Its threads are daemons, so they
 * never keep the process alive on their own. Each task runs inside a {@link CrashGuardRunnable}:
 * a task that throws reports the crash and stops the SDK.
 */
public final class ExecutorPool {

    private static final int THREADS = 4;

    private static volatile ScheduledThreadPoolExecutor instance;

    private ExecutorPool() {
    }

    public static ScheduledThreadPoolExecutor getInstance() {
        ScheduledThreadPoolExecutor executor = instance;
        if (executor == null) {
            synchronized (ExecutorPool.class) {
                executor = instance;
                if (executor == null) {
                    executor = new ScheduledThreadPoolExecutor(THREADS, new NamedThreadFactory()) {
                        // execute and submit of a Runnable come here too
                        @Override
                        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                            return super.schedule(new CrashGuardRunnable(command, this), delay, unit);
                        }
                    };
                    instance = executor;
                }
            }
        }
        return executor;
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SdkExecutor-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
