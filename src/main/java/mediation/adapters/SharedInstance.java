/*
 * Singleton ValueProvider reached through INSTANCE that adds no members.
 */
package mediation.adapters;

public final class SharedInstance extends ValueProvider {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
