package mediation.adapters;

/**
 * Creates the HlComponent held by hlComponent$delegate, built with no arguments.
 */
public final class ComponentProvider extends t8.m_2 implements s8.a_2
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
