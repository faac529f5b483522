package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;

/**
 * A future completed from outside with {@link #set} or {@link #setException}. The first
 * completion wins; later calls return false and change nothing.
 */
public class SettableFuture<V> extends AbstractFuture<V> {

    /**
     * Told the outcome once the future completes: the value and a null error, or a null value and
     * the error (a CancellationException when the future was cancelled).
     */
    public interface Listener<V> {
        void onComplete(V result, Throwable error);
    }

    protected SettableFuture() {
    }

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    public boolean set(V value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable throwable) {
        return complete(null, throwable, false);
    }

    /**
     * Calls listener with the outcome on executor once this future is complete, or at once if it
     * already is.
     */
    public void addListener(Listener<V> listener, Executor executor) {
        whenDone(() -> executor.execute(() -> listener.onComplete(valueOrNull(), failureOrNull())));
    }
}
