/*
 * Adapts MediationManager.start into a no-argument Kotlin function object so it can be passed as a
 * callback; the manager is fixed at construction.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.MediationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediationStartAction
extends Lambda
implements Function0 {
    public final MediationManager mediationManager;

    public MediationStartAction(MediationManager mediationManager) {
        // Arity 0 matches Function0.
        super(0);
        this.mediationManager = mediationManager;
    }

    /**
     * Starts the mediation on every invocation and always returns Unit.
     */
    @Override
    public final Object invoke() {
        this.mediationManager.start();
        return Unit.INSTANCE;
    }
}
