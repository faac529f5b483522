// Stand-in for kotlin-stdlib's Pair under its renamed name (kotlin.Pair is final, so this is a plain Java pair).
package h8;

import java.io.Serializable;
import java.util.Objects;

public class l_2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public l_2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** component1 */
    public A a() {
        return first;
    }

    /** component2 */
    public B b() {
        return second;
    }

    /** getFirst */
    public A c() {
        return first;
    }

    /** getSecond */
    public B d() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof l_2)) {
            return false;
        }
        l_2<?, ?> that = (l_2<?, ?>) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(first) + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
