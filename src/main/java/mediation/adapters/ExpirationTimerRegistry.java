/*
 * Keeps at most one expiration wrapper per expirable object, created on first request from the
 * object's time to live and stored in a concurrent map. Objects without a positive time to live
 * get no wrapper. The executor and clock given to the constructor are handed to every wrapper it
 * creates.
 */
package mediation.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.internal.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExpirationTimerRegistry {

    public final ScheduledExecutorService executorService;
    public final Utils.ClockHelper clockHelper;

    /**
     * Keyed by the expirable itself, so two requests for the same object share one wrapper; the
     * concurrent map lets callers on different threads use the registry at once.
     */
    public final ConcurrentHashMap<Expirable, ExpirableObjectWrapper> activeTimers;

    public ExpirationTimerRegistry(
            @NonNull ScheduledThreadPoolExecutor executorService,
            @NonNull Utils.ClockHelper clockHelper
    ) {
        this.executorService = executorService;
        this.clockHelper = clockHelper;
        activeTimers = new ConcurrentHashMap<>();
    }

    @Nullable
    public final ExpirableObjectWrapper getOrCreateTimer(@NonNull Expirable expirable) {
        ExpirableObjectWrapper timer = activeTimers.get(expirable);
        if (timer != null) {
            return timer;
        }

        Number ttlMsOrNull = expirable.getTimeToLive();
        // A time to live of zero or below, for example 0 or -5 ms, means no expiry, so no wrapper
        // is made and null is returned.
        if (ttlMsOrNull.longValue() <= 0L) {
            ttlMsOrNull = null;
        }

        if (ttlMsOrNull == null) {
            return null;
        }

        long ttlMs = ttlMsOrNull.longValue();

        ExpirableObjectWrapper newExpirationTimer = new ExpirableObjectWrapper(
                expirable, clockHelper, executorService
        );

        // If another thread stored a wrapper between the lookup and here, that one is returned and
        // the new one is dropped without a listener.
        ExpirableObjectWrapper existingTimer = activeTimers.putIfAbsent(expirable, newExpirationTimer);
        if (existingTimer != null) {
            return existingTimer;
        }

        // The removal listener is attached only to the wrapper that won the map slot, so each
        // stored entry gets exactly one.
        newExpirationTimer.addListener(new ExpirableRemovalListener(this, expirable));

        return newExpirationTimer;
    }
}
