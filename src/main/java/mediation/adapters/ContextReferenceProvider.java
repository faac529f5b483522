package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import kotlin.jvm.functions.Function0;

/**
 * Creates the ContextReference that every initializer reads through getContextRef.
 */
public final class ContextReferenceProvider extends t8.m_2 implements Function0
{

    public static final ContextReferenceProvider INSTANCE = new ContextReferenceProvider();

    public ContextReferenceProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ContextReference();
    }
}
