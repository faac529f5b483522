package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;

/**
 * What a network adapter's fetch hands back: the future of its result and when it was asked.
 */
public final class NetworkFetchFuture {
    public final long startTime;
    public final SettableFuture<FetchResult> future = SettableFuture.create();
    /** True when the fetch was answered with an ad the adapter had already loaded (cached). */
    public boolean fetchDetails;

    public NetworkFetchFuture(long startTime) {
        this.startTime = startTime;
    }
}
