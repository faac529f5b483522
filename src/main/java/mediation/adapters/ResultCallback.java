/*
 * Generic single-method callback that receives one result of type T.
 */
package mediation.adapters;

public interface ResultCallback<T> {
    void accept(T result);
}
