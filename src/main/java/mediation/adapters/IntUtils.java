/*
 * Decrements an int, so 5 becomes 4, and rejects zero.
 */
package mediation.adapters;

public final class IntUtils {
    public static int decrement(int value) {
        if (value == 0) {
            // `throw null` raises a NullPointerException, so zero never gives minus one; negative
            // values still decrement.
            throw null;
        }
        return value - 1;
    }
}
