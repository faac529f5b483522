/*
 * Declares a one-method conversion from a value of type T to a value of type R, performed by
 * apply.
 */
package mediation.adapters;

public interface Transformer<T, R> {
    R apply(T t);
}
