/*
 * Zero-argument Kotlin function whose invoke builds a new AdapterStatusRepository on each call;
 * DependencyContainer passes the shared INSTANCE to LazyKt.lazy, so each container caches one
 * repository.
 */
package mediation.adapters;

import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterStatusRepositoryProvider extends Lambda implements Function0
{

    public static final AdapterStatusRepositoryProvider INSTANCE = new AdapterStatusRepositoryProvider();

    public AdapterStatusRepositoryProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AdapterStatusRepository();
    }
}
