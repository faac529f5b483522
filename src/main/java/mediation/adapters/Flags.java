/*
 * Holds one process-wide mutable on/off switch.
 */
package mediation.adapters;

public final class Flags {

    public static boolean enabled;

}
