/*
 * Zero-argument function that builds a new Utils; the container caches one for its state,
 * URL-parameter, request-parameter and adapter-pool initializers.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Utils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UtilsProvider extends Lambda implements Function0
{

    public static final UtilsProvider INSTANCE = new UtilsProvider();

    public UtilsProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Utils();
    }
}
