// Stand-in for kotlin-stdlib's ResultKt under its renamed name: hands on to kotlin.ResultKt.createFailure.
package h8;

public final class n_2 {
    private n_2() {
    }

    public static Object a(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
