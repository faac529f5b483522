/*
 * Zero-argument function that runs the DependencyContainer constructor;
 * DependencyContainer.instance wraps INSTANCE in LazyKt.lazy, so the shared container is built on
 * first access.
 */
package mediation.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DependencyContainerProvider extends Lambda implements Function0
{

    public static final DependencyContainerProvider INSTANCE = new DependencyContainerProvider();

    public DependencyContainerProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new DependencyContainer();
    }
}
