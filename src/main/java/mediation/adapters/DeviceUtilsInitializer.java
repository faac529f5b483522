/*
 * Supplies the play-services checker from ServiceLocator as a zero-argument Kotlin function; its
 * single shared INSTANCE is what GamInterceptor hands to LazyValue.
 */
package mediation.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceUtilsInitializer extends Lambda implements Function0 {
    public static final DeviceUtilsInitializer INSTANCE;

    static {
        INSTANCE = new DeviceUtilsInitializer();
    }

    public DeviceUtilsInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return (PlayServicesChecker) ServiceLocator.components.playServicesChecker.getValue();
    }
}
