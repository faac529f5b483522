package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

/**
 * One Amazon fetch waiting for its APS bid. When the bid arrives its price point is priced, a
 * subclass builds the ad for the bid, and the load action starts loading it; the ad completes
 * {@link #fetchResultFuture}.
 *
 * @param <T> the ad built for a bid
 */
public abstract class AbstractFetchOperation<T> {
    public final SettableFuture<DisplayableFetchResult> fetchResultFuture;
    public final ExecutorService uiThreadExecutorService;
    public final ContextReference contextReference;
    public final ApsApiWrapper apsApiWrapper;
    /** Encoded price point to price (-1.0 when unknown). */
    public final Function1<Object, Object> decodePricePoint;
    /** Starts loading the ad built for a bid. */
    public final Function1<Object, Object> loadAction;

    @SuppressWarnings("unchecked")
    public AbstractFetchOperation(SettableFuture<DisplayableFetchResult> fetchResultFuture,
                                  ExecutorService uiThreadExecutorService,
                                  ContextReference contextReference,
                                  ApsApiWrapper apsApiWrapper,
                                  Function1 decodePricePoint,
                                  Function1 loadAction) {
        this.fetchResultFuture = fetchResultFuture;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.contextReference = contextReference;
        this.apsApiWrapper = apsApiWrapper;
        this.decodePricePoint = decodePricePoint;
        this.loadAction = loadAction;
    }

    /** The ad for one bid, at the bid's price. */
    public abstract T createAdapter(double price, String bidInfo);

    public final void onBidInfo(String bidInfo, String encodedPricePoint) {
        double price = ((Number) decodePricePoint.invoke(encodedPricePoint)).doubleValue();
        loadAction.invoke(createAdapter(price, bidInfo));
    }
}
