/*
 * Zero-argument function returning MainThreadExecutor.create(); the container caches it and hands
 * it to the start tracker, banner controller, adapter pool and ad-event forwarders.
 */
package mediation.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainThreadExecutorProvider extends Lambda implements Function0
{

    public static final MainThreadExecutorProvider INSTANCE = new MainThreadExecutorProvider();

    public MainThreadExecutorProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return MainThreadExecutor.create();
    }
}
