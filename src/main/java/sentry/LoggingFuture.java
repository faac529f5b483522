/*
 * FutureTask whose get methods swallow thread interruption: they log a warning, restore the
 * interrupt flag and return null. ExecutionException and TimeoutException still propagate.
 */
package sentry;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoggingFuture<T> extends FutureTask<T> {
    /**
     * Log tag used for the interruption warnings.
     */
    public static final String TAG = "b0";
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public LoggingFuture(Callable<T> callable) {
        super(callable);
    }

    public LoggingFuture(Runnable runnable) {
        // Wrapping a Runnable means a successful get returns null.
        super(runnable, null);
    }

    @Override // java.util.concurrent.FutureTask
    protected void done() {
    }

    @Override
    public T get() throws ExecutionException {
        try {
            // A null result can mean either an interrupted wait or a task that returned null.
            return (T) super.get();
        } catch (InterruptedException e) {
            Log.w(TAG, "future.get() Interrupted on Thread " + Thread.currentThread().getName());
            // Re-setting the interrupt flag lets code further up the caller's stack still see the
            // interruption after this method returns normally.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public T get(long timeout, TimeUnit timeUnit) throws ExecutionException, TimeoutException {
        try {
            return (T) super.get(timeout, timeUnit);
        } catch (InterruptedException e) {
            Log.w(TAG, "future.get() Interrupted on Thread " + Thread.currentThread().getName());
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
