package mediation.adapters;

import com.fyber.fairbid.internal.Utils;

/**
 * Creates the Utils held by utils$delegate, built with no arguments.
 */
public final class UtilsProvider extends t8.m_2 implements s8.a_2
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
