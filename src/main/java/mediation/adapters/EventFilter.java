/*
 * Predicate that decides whether to accept an int value given an ImpressionsStore.
 */
package mediation.adapters;

public interface EventFilter {
    boolean accept(int i, ImpressionsStore impressionsStore);
}
