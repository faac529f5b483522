/*
 * Stateless singleton reached through its shared INSTANCE field.
 */
package mediation.adapters;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
