/*
 * An empty final class with no state and no behavior.
 */
package mediation.adapters;

public final class EmptyPlaceholder {}
