package mediation.adapters;

import com.fyber.fairbid.internal.Utils;

/**
 * Builds the Utils.ClockHelper helper that getUtilsHelper casts and returns.
 */
public final class UtilsHelperProvider extends t8.m_2 implements s8.a_2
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
