// Stand-in for kotlin-stdlib's Pair under its other renamed name: the same pair as h8.l_2.
package h8;

public final class Pair<A, B> extends l_2<A, B> {

    public Pair(A first, B second) {
        super(first, second);
    }
}
