package mediation.adapters;

/**
 * A TimedResult with only a start and end, passing null for the failure.
 */
public final class DurationWindow extends TimedResult {
    public DurationWindow(long start, long end) {
        super(start, end, null);
    }
}
