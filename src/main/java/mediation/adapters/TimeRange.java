/*
 * A TimedResult built from a creation date and a session date.
 */
package mediation.adapters;

public final class TimeRange extends TimedResult {
    public TimeRange(long creationDate, long sessionDate) {
        super(creationDate, sessionDate);
    }
}
