/*
 * Holds only a single shared instance and carries no state.
 */
package mediation.adapters;

public final class EmptyHolder2 {

    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
