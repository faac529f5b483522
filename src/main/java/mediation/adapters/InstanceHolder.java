/*
 * Holds one shared, stateless InstanceHolder in the static INSTANCE field.
 */
package mediation.adapters;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
