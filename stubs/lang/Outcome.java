// Stand-in for kotlin-stdlib's Result under its renamed name: an unboxed outcome is the success value
// itself or a failure from lang.Failures.createFailure (kotlin's own Result.Failure).
package lang;

import kotlin.Result;

public final class Outcome {
    public static final Companion COMPANION = new Companion();

    private Outcome() {
    }

    /** constructor-impl: the unboxed outcome is the value itself. */
    public static Object of(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
