// Stand-in for kotlin-stdlib's Result under its renamed name: a boxed value that is either the
// success value or a failure made by h8.n_2.a (kotlin's own Result.Failure).
package h8;

import kotlin.Result;

public final class m_2 {
    public final Object value;

    /** Boxes an unboxed outcome: a success value, or a failure from h8.n_2.a. */
    public m_2(Object value) {
        this.value = value;
    }

    /** constructor-impl: the unboxed outcome is the value itself. */
    public static Object a(Object value) {
        return value;
    }

    /** exceptionOrNull */
    public static Throwable c(Object outcome) {
        return outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
    }

    /** isFailure */
    public static boolean e(Object outcome) {
        return outcome instanceof Result.Failure;
    }

    /** isSuccess */
    public static boolean f(Object outcome) {
        return !(outcome instanceof Result.Failure);
    }

    /** unbox */
    public Object h() {
        return value;
    }
}
