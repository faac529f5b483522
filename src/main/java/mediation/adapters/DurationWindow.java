package mediation.adapters;

/**
 * A TimedResult with only a start and end, passing null and 0 for the rest.
 */
public final class DurationWindow extends TimedResult {
    public DurationWindow(long start, long end) {
        super(start, end, null, 0);
    }
}
