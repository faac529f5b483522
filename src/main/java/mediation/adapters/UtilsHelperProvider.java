/*
 * Zero-argument function whose invoke makes a new Utils.ClockHelper; cached in
 * utilsHelper$delegate, it becomes the one clock the container's session, metrics, cache and timer
 * components share.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Utils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the Utils.ClockHelper helper that getUtilsHelper casts and returns.
 */
public final class UtilsHelperProvider extends Lambda implements Function0
{

    public static final UtilsHelperProvider INSTANCE = new UtilsHelperProvider();

    public UtilsHelperProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Utils.ClockHelper();
    }
}
