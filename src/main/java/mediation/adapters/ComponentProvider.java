/*
 * Zero-argument function returning a new HlComponent on each invoke; DependencyContainer wraps
 * INSTANCE in LazyKt.lazy, so it keeps one per container.
 */
package mediation.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComponentProvider extends Lambda implements Function0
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
