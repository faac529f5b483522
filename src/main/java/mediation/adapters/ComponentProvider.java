package mediation.adapters;

import kotlin.jvm.functions.Function0;

/**
 * Creates the HlComponent held by hlComponent$delegate, built with no arguments.
 */
public final class ComponentProvider extends t8.m_2 implements Function0
{

    public static final ComponentProvider INSTANCE = new ComponentProvider();

    public ComponentProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new HlComponent();
    }
}
