package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * The load outcome of one HyBid ad, kept by its listener: null until the load reported, then the
 * fetch result it was reported with. A failure after a successful load is then taken as a failed
 * show, not as the fetch's outcome.
 */
public final class ResultHolder {
    public volatile DisplayableFetchResult fetchResult;
}
