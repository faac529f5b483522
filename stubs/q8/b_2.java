// Stand-in for kotlin-stdlib's CloseableKt under its renamed name: hands on to kotlin.io.CloseableKt.
package q8;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class b_2 {
    private b_2() {
    }

    /** closeFinally(cause) */
    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
