/*
 * Single-method predicate; accept returns true when the given value passes.
 */
package mediation.adapters;

public interface ValueFilter<T> {
    boolean accept(T value);
}
