/*
 * Base for results that record a start and an end time plus an optional AdError. The two-argument
 * constructor leaves failure null, so failure is set only when an error is passed in.
 */
package mediation.adapters;

public abstract class TimedResult {
    public final long startTime;
    public final long endTime;

    public final AdError failure;

    public AdError getFailure() {
        return failure;
    }

    public TimedResult(long startTime, long endTime) {
        this(startTime, endTime, null);
    }

    public TimedResult(long startTime, long endTime, AdError failure) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.failure = failure;
    }
}
