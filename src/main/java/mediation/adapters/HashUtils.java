/*
 * Adds a string's hash to a running hash, then multiplies the sum.
 */
package mediation.adapters;

public final class HashUtils {
    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
