/*
 * Tracks when an Expirable runs out and tells listeners whether it expired or was canceled first.
 * The constructor wraps a fresh future in a timeout equal to the time left until the expirable's
 * expiration time. When that future finishes, onExpiration resets the expirable, logs the outcome,
 * then notifies and clears every registered listener. A listener added after the future is done is
 * answered at once from the future's outcome and is not stored. Registration and the final
 * snapshot both synchronize on the listener list.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import lang.Failures;
import lang.HandledMarker;
import lang.Outcome;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExpirableObjectWrapper {
    public final Expirable expirable;
    public final Utils.ClockHelper clockHelper;
    /**
     * A raw list of Listener, guarded by its own monitor and emptied once the future completes.
     */
    public final ArrayList listeners;
    /**
     * A timeout on this future counts as expiry, and any other completion counts as a cancel.
     */
    public final SettableFuture<Void> expirationFuture;

    public interface Listener {
        void onCanceled();

        void onExpired();
    }

    public ExpirableObjectWrapper(Expirable expirable, Utils.ClockHelper clockHelper, ScheduledExecutorService executorService) {
        Intrinsics.checkNotNullParameter(expirable, "expirable");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        this.expirable = expirable;
        this.clockHelper = clockHelper;
        this.listeners = new ArrayList();
        SettableFuture future = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(future, "create()");
        long expirationTime = expirable.getExpirationTime();
        // getClass() only dereferences clockHelper; the current time itself comes from the static
        // getCurrentTimeMillis.
        clockHelper.getClass();
        // The timeout is the expiration time minus now; for example, an expiration at 15000 ms
        // with now at 12000 ms gives a 3000 ms timeout.
        this.expirationFuture = FutureUtils.withTimeout(future, executorService, expirationTime - Utils.ClockHelper.getCurrentTimeMillis(), TimeUnit.MILLISECONDS);
        // The callback runs on the executor when the wrapped future finishes, whether by timeout
        // or by earlier completion.
        FutureUtils.addListener(this.expirationFuture, executorService,
                (SettableFuture.Listener<Void>) (result, error) -> ExpirableObjectWrapper.onExpiration(this, result, error));
    }

    public static final void onExpiration(ExpirableObjectWrapper expirableObjectWrapper, Void result, Throwable th) {
        // A timeout error marks expiry; any other outcome, including normal completion with no
        // error, is treated as a cancel.
        boolean expired = FutureUtils.isTimeout(th);
        if (expired) {
            // The reset happens before the times are read for the log, so the log shows the start
            // and last-event values as they are after the reset.
            expirableObjectWrapper.expirable.reset();
            Logger.debug("ExpirableObjectWrapper - AuctionData - Expiration reached - started at " + DebugTreeFormatterKt.formatDuration(expirableObjectWrapper.expirable.getStartedAt()) + " for " + DebugTreeFormatterKt.formatDuration(expirableObjectWrapper.expirable.getLastEventAt()));
        } else {
            long expirationTime = expirableObjectWrapper.expirable.getExpirationTime();
            expirableObjectWrapper.clockHelper.getClass();
            // The remaining time is computed before the reset and is only logged; for example, an
            // expiration at 15000 with now at 14000 logs 1000 ms left.
            long remainingTime = expirationTime - System.currentTimeMillis();
            expirableObjectWrapper.expirable.reset();
            StringBuilder sb = new StringBuilder("ExpirableObjectWrapper - AuctionData - Canceling the expiration - started at ");
            sb.append(DebugTreeFormatterKt.formatDuration(expirableObjectWrapper.expirable.getStartedAt()));
            sb.append(" for ");
            sb.append(DebugTreeFormatterKt.formatDuration(expirableObjectWrapper.expirable.getLastEventAt()));
            sb.append(", remaining time ");
            sb.append(DebugTreeFormatterKt.formatDuration(remainingTime));
            sb.append(' ');
            Logger.debug(sb.toString());
        }
        // Notify a snapshot of the listeners, then drop them
        Iterable listenersCopy;
        // Because addListener checks isDone under this same lock, a listener added concurrently is
        // either in this snapshot or answered directly by addListener, and never lost.
        synchronized (expirableObjectWrapper.listeners) {
            listenersCopy = CollectionsKt.toList(expirableObjectWrapper.listeners);
            expirableObjectWrapper.listeners.clear();
        }
        // The callbacks run outside the lock, so a slow listener does not block threads waiting in
        // addListener.
        Iterator it = listenersCopy.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            if (expired) {
                listener.onExpired();
            } else {
                listener.onCanceled();
            }
        }
    }

    public final void addListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        synchronized (this.listeners) {
            // While the future is pending, the listener is queued for onExpiration; otherwise
            // control falls through and the listener is answered here.
            if (!this.expirationFuture.isDone()) {
                this.listeners.add(listener);
                return;
            }
        }
        Object outcome;
        try {
            Outcome.Companion companion = Outcome.COMPANION;
            // get() on a finished future returns at once, and a normal return means the timer was
            // completed before its deadline, so the listener hears onCanceled.
            this.expirationFuture.get();
            listener.onCanceled();
            outcome = Outcome.of(HandledMarker.INSTANCE);
        } catch (Throwable th2) {
            Outcome.Companion companion = Outcome.COMPANION;
            outcome = Outcome.of(Failures.createFailure(th2));
        }
        // If get() threw, a timeout leads to onExpired and any other failure to onCanceled,
        // matching the split in onExpiration.
        Throwable m = Outcome.exceptionOrNull(outcome);
        if (m != null) {
            if (FutureUtils.isTimeout(m)) {
                listener.onExpired();
            } else {
                listener.onCanceled();
            }
        }
    }
}
