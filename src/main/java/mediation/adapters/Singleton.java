/*
 * Exposes one eagerly created shared instance through INSTANCE, with no state of its own.
 */
package mediation.adapters;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
