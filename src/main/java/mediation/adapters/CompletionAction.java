/*
 * Adapts a FetchCompletion to a no-argument Kotlin Function0: invoking it calls onComplete on the
 * held completion and returns Unit. The super(0) call sets the lambda's arity to zero.
 */
package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CompletionAction extends Lambda implements Function0 {

    public final FetchCompletion completion;

    public CompletionAction(FetchCompletion completion) {
        super(0);
        this.completion = completion;
    }

    @Override
    public final Object invoke() {
        this.completion.onComplete();
        return Unit.INSTANCE;
    }
}
