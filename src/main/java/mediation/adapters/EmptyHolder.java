/*
 * Carries no state and exposes one shared INSTANCE.
 */
package mediation.adapters;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
