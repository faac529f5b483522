package mediation.adapters;

/**
 * Readers of mainThreadExecutor$delegate cast this value to MainThreadExecutor.
 */
public final class MainThreadExecutorProvider extends t8.m_2 implements s8.a_2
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
