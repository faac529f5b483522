/*
 * Declares a final subclass of ValueProvider that adds no members.
 */
package mediation.adapters;

public final class AdapterStub extends ValueProvider {
}
