// Stand-in for kotlin-stdlib's TuplesKt under its renamed name: hands on to kotlin.TuplesKt.to.
package tuples;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class FetchCallbackFactory {
    private FetchCallbackFactory() {
    }

    /** to */
    public static <A, B> Pair<A, B> pair(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
