/*
 * Kotlin zero-argument function object that only returns Unit; its shared INSTANCE is the third
 * RetryTask argument for the SDK start-failure event.
 */
package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartFailNoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final StartFailNoOpAction INSTANCE = new StartFailNoOpAction();

    public StartFailNoOpAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
