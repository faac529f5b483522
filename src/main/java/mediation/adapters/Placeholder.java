/*
 * Declares an empty final class with no fields or methods.
 */
package mediation.adapters;

public final class Placeholder {
}
