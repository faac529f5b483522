package com.fyber.fairbid.common.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mediation.adapters.ListenableFuture;

/**
 * A future that completes once, with a value, a failure or a cancellation, and runs its listeners
 * on their executors when it does. Subclasses decide who completes it.
 */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {

    private final Object lock = new Object();

    private boolean done;

    private boolean cancelled;

    private V value;

    private Throwable failure;

    /**
     * Listeners waiting for completion, each already bound to its executor.
     */
    private List<Runnable> waiting = new ArrayList<>();

    /**
     * Completes this future unless it is already complete. Returns whether this call completed it.
     * Listeners run after the state is set, each on its own executor.
     */
    protected final boolean complete(V value, Throwable failure, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            this.value = value;
            this.failure = failure;
            this.cancelled = cancelled;
            this.done = true;
            toRun = waiting;
            waiting = null;
            lock.notifyAll();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    /**
     * Runs listener on executor once this future is complete, or at once if it already is.
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenDone(() -> executor.execute(listener));
    }

    /**
     * Runs the dispatch on the completing thread, or on the caller's when already complete.
     */
    final void whenDone(Runnable dispatch) {
        synchronized (lock) {
            if (!done) {
                waiting.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    /**
     * Cancels this future if it is not complete yet. Nothing is interrupted; the flag is ignored.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, new CancellationException("Future was cancelled"), true);
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException("Timed out after " + timeout + " " + unit);
                }
                TimeUnit.NANOSECONDS.timedWait(lock, remaining);
            }
            return result();
        }
    }

    /**
     * The value, or the failure as a thrown exception. Callers hold the lock and the future is
     * done.
     */
    private V result() throws ExecutionException {
        if (cancelled) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    /**
     * The value, or null when the future failed or is not complete.
     */
    final V valueOrNull() {
        synchronized (lock) {
            return value;
        }
    }

    /**
     * The failure (a CancellationException when cancelled), or null.
     */
    final Throwable failureOrNull() {
        synchronized (lock) {
            return failure;
        }
    }
}
