/*
 * Base for bid-based cached ads: it keeps the bid and the fetch future shared with subclasses, and
 * sets the inherited price to the bid.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BidFetchBase extends CachedDtbAd<Object> {
    public final double bid;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;

    public BidFetchBase(double bid, SettableFuture<DisplayableFetchResult> fetchFuture) {
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        this.bid = bid;
        this.fetchFuture = fetchFuture;
        this.price = bid;
        // The inherited loadCallback lazily yields the same bid value.
        this.loadCallback = LazyKt.lazy(() -> bid);
    }
}
