/*
 * Declares read access to a start time, a last-event time and a duration, plus a reset.
 */
package mediation.adapters;

public interface TimingSource {
    long getDuration();

    long getLastEventAt();

    long getStartedAt();

    void reset();
}
