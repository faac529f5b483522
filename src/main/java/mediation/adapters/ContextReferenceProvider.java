/*
 * Zero-argument function that builds a new ContextReference; the container caches it in
 * contextRef$delegate, and its initializers read the application context from that one cached
 * reference.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextReferenceProvider extends Lambda implements Function0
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
