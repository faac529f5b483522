/*
 * Kotlin zero-argument function object whose invoke does nothing but return Unit; its shared
 * INSTANCE is the third RetryTask argument for uncaught-exception reports.
 */
package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FailureNoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final FailureNoOpAction INSTANCE = new FailureNoOpAction();

    public FailureNoOpAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
