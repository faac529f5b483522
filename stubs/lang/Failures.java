// Stand-in for kotlin-stdlib's ResultKt under its renamed name: hands on to kotlin.ResultKt.createFailure.
package lang;

public final class Failures {
    private Failures() {
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
