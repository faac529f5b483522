package mediation.adapters;

import com.fyber.fairbid.mediation.config.MediationConfig;

/**
 * Each invoke returns a new MediationConfig, built with no arguments.
 */
public final class MediationConfigProvider extends t8.m_2 implements s8.a_2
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
