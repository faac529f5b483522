/*
 * Bundles a timeout, a scheduled executor, two flags and two Boolean futures that together track
 * one pending asynchronous result. Both flags start false. The constructor creates both futures
 * and then links verifiableFuture to future through FutureUtils.forward on the given executor.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.concurrency.VerifiableSettableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class AsyncResultHolder {

    public final long timeoutMillis;
    public final ScheduledExecutorService executorService;

    public final AtomicBoolean cancelled;

    public final AtomicBoolean completed;

    public final VerifiableSettableFuture<Boolean> verifiableFuture;

    public final SettableFuture<Boolean> future;

    public AsyncResultHolder(long timeoutMillis, ScheduledExecutorService executorService) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        this.timeoutMillis = timeoutMillis;
        this.executorService = executorService;
        this.cancelled = new AtomicBoolean(false);
        this.completed = new AtomicBoolean(false);
        this.verifiableFuture = VerifiableSettableFuture.create();
        SettableFuture<Boolean> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.future = create;
        // Runs last so that both futures exist before they are linked; the executor is the same
        // one stored in the field.
        FutureUtils.forward(verifiableFuture, this.future, executorService);
    }
}
