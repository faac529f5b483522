// Stand-in for kotlin-stdlib's TuplesKt under its renamed name: `to`, building the renamed Pair h8.l_2.
package h8;

public final class p_2 {
    private p_2() {
    }

    public static <A, B> l_2<A, B> a(A first, B second) {
        return new l_2<>(first, second);
    }
}
