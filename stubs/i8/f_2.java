// Stand-in for kotlin-stdlib's ArraysKt under its renamed name: hands on to kotlin.collections.ArraysKt.
package i8;

import kotlin.collections.ArraysKt;

public final class f_2 {
    private f_2() {
    }

    /** contains(array, element) */
    public static <T> boolean m(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }
}
