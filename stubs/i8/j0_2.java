// Stand-in for kotlin-stdlib's SetsKt under its renamed name: hands on to kotlin.collections.SetsKt.
package i8;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class j0_2 {
    private j0_2() {
    }

    /** setOfNotNull(vararg elements) */
    @SafeVarargs
    public static <T> Set<T> d(T... elements) {
        return SetsKt.setOfNotNull(elements);
    }
}
