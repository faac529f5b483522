// Stand-in for kotlin-stdlib's MapsKt under its renamed name: hands on to kotlin.collections.MapsKt,
// turning the renamed pairs h8.l_2 into kotlin.Pair.
package i8;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class d0_2 {
    private d0_2() {
    }

    /** mapOf(pair) */
    public static <K, V> Map<K, V> c(h8.l_2<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(new kotlin.Pair<K, V>(pair.c(), pair.d()));
    }

    /** emptyMap */
    public static <K, V> Map<K, V> e() {
        return MapsKt.emptyMap();
    }

    /** mapOf(vararg pairs) */
    @SafeVarargs
    public static <K, V> Map<K, V> g(h8.l_2<? extends K, ? extends V>... pairs) {
        @SuppressWarnings("unchecked")
        kotlin.Pair<K, V>[] kotlinPairs = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = new kotlin.Pair<K, V>(pairs[i].c(), pairs[i].d());
        }
        return MapsKt.mapOf(kotlinPairs);
    }

    /** plus(map, map) */
    public static <K, V> Map<K, V> i(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        return MapsKt.plus(map, other);
    }
}
