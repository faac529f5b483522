package mediation.adapters;

/**
 * Base of a request tied to one tracking record and ad unit. L is the listener told of the
 * outcome, R the result.
 */
public abstract class RequestTask<L, R> {
    /** The id of the tracking record the request belongs to. */
    public final String recordId;
    public final String adUnitId;

    public RequestTask(String recordId, String adUnitId) {
        this.recordId = recordId;
        this.adUnitId = adUnitId;
    }
}
