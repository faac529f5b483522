package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped completion's complete() each time it is invoked.
 */
public final class CompletionAction extends t8.m_2 implements Function0 {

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
