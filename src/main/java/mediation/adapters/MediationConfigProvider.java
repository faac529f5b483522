/*
 * Zero-argument function that builds a MediationConfig with its no-argument constructor; the
 * container caches one and passes it to AdapterPool, PlacementsHandler, MediationDependencies and
 * MediationManager.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.config.MediationConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediationConfigProvider extends Lambda implements Function0
{

    public static final MediationConfigProvider INSTANCE = new MediationConfigProvider();

    public MediationConfigProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MediationConfig();
    }
}
