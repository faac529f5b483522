/*
 * Marker interface that adds nothing to ExtrasProvider beyond its type.
 */
package mediation.adapters;

public interface AnalyticsEvent extends ExtrasProvider {
}
