/*
 * Exposes a single shared instance through the static INSTANCE field; the class holds no state of
 * its own.
 */
package mediation.adapters;

public final class DefaultInstance {

    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
