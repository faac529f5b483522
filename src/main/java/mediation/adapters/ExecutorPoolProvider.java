/*
 * Zero-argument function returning ExecutorPool.getInstance(); the container caches it in
 * executorService$delegate, and getExecutorService null-checks it and casts it to
 * ScheduledThreadPoolExecutor.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.ExecutorPool;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExecutorPoolProvider extends Lambda implements Function0
{

    public static final ExecutorPoolProvider INSTANCE = new ExecutorPoolProvider();

    public ExecutorPoolProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ExecutorPool.getInstance();
    }
}
