package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers for SettableFuture: time limits, forwarding one future into another, joining several
 * futures and reading a finished future without blocking.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * Returns the value of a future that has already completed successfully, without blocking. A
     * future that is still running, has failed or was cancelled gives defaultValue.
     */
    public static <V> V getOrDefault(Future<V> future, V defaultValue) {
        if (future == null || !future.isDone() || future.isCancelled()) {
            return defaultValue;
        }
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return defaultValue;
        } catch (ExecutionException e) {
            return defaultValue;
        }
    }

    /**
     * Returns a new future that completes like future, or fails with a TimeoutException once
     * timeout has passed. The original future is left running.
     */
    public static <V> SettableFuture<V> withTimeout(SettableFuture<V> future, ScheduledExecutorService executorService, long timeout, TimeUnit unit) {
        SettableFuture<V> limited = SettableFuture.create();
        ScheduledFuture<?> timer = executorService.schedule(
                () -> limited.setException(new TimeoutException("No result after " + timeout + " " + unit.name().toLowerCase())),
                timeout, unit);
        future.addListener((SettableFuture.Listener<V>) (result, error) -> {
            timer.cancel(false);
            if (error == null) {
                limited.set(result);
            } else {
                limited.setException(error);
            }
        }, executorService);
        return limited;
    }

    /**
     * True when error is a timeout, either directly or as the cause of a wrapping exception.
     */
    public static boolean isTimeout(Throwable error) {
        Throwable current = error;
        while (current != null) {
            if (current instanceof TimeoutException) {
                return true;
            }
            if (current.getCause() == current) {
                return false;
            }
            current = current.getCause();
        }
        return false;
    }

    /** Runs listener on executor when future completes, whatever the outcome. */
    public static <V> void addListener(SettableFuture<V> future, Executor executor, SettableFuture.Listener<V> listener) {
        future.addListener(listener, executor);
    }

    /**
     * Completes target with the result or the failure of source once source completes. The
     * hand-over runs on executor.
     */
    public static <V> void forward(SettableFuture<? extends V> source, SettableFuture<V> target, Executor executor) {
        SettableFuture<V> from = (SettableFuture<V>) source;
        from.addListener((SettableFuture.Listener<V>) (result, error) -> {
            if (error == null) {
                target.set(result);
            } else {
                target.setException(error);
            }
        }, executor);
    }

    /**
     * Returns a future holding the results of all futures, in order, once every one of them has
     * succeeded. It fails with the first failure. An empty list gives an empty result at once.
     */
    public static <V> SettableFuture<List<V>> allOf(List<? extends SettableFuture<V>> futures, Executor executor) {
        SettableFuture<List<V>> all = SettableFuture.create();
        int size = futures.size();
        if (size == 0) {
            all.set(new ArrayList<>());
            return all;
        }
        List<V> results = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            results.add(null);
        }
        AtomicInteger remaining = new AtomicInteger(size);
        for (int i = 0; i < size; i++) {
            final int index = i;
            futures.get(i).addListener((SettableFuture.Listener<V>) (result, error) -> {
                if (error != null) {
                    all.setException(error);
                    return;
                }
                synchronized (results) {
                    results.set(index, result);
                }
                if (remaining.decrementAndGet() == 0) {
                    synchronized (results) {
                        all.set(new ArrayList<>(results));
                    }
                }
            }, executor);
        }
        return all;
    }

    /**
     * A listener for a future given at construction: add it to that future with
     * addListener(Runnable, Executor). When it runs it reads the finished future and passes the
     * result, or the failure, to onComplete.
     */
    public abstract static class ResultCallback<V> implements Runnable {
        public final Future<V> future;

        public ResultCallback(Future<V> future) {
            this.future = future;
        }

        public abstract void onComplete(V result, Exception exception);

        @Override
        public final void run() {
            V result;
            try {
                result = future.get();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                onComplete(null, cause instanceof Exception ? (Exception) cause : e);
                return;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                onComplete(null, e);
                return;
            } catch (RuntimeException e) {
                // A cancelled future throws CancellationException.
                onComplete(null, e);
                return;
            }
            onComplete(result, null);
        }
    }
}
