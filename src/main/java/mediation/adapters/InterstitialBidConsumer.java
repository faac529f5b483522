/*
 * Turns each priced APS bid into a new AmazonInterstitialAdapter. The fetch future, UI executor,
 * context reference and APS wrapper given to the constructor are handed to AbstractFetchOperation,
 * together with AdapterDisposeAction.INSTANCE, and are shared by every adapter this consumer
 * creates.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ContextReference;

import java.util.concurrent.ExecutorService;

/** Creates interstitial adapters for APS bids; AdapterDisposeAction loads each one. */
public final class InterstitialBidConsumer extends AbstractFetchOperation {

    public InterstitialBidConsumer(SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, ContextReference contextReference, ApsApiWrapper apsApiWrapper, PricePointLookup decodePricePoint) {
        super(fetchResultFuture, uiThreadExecutorService, contextReference, apsApiWrapper, decodePricePoint,
                AdapterDisposeAction.INSTANCE);
    }

    @Override
    public Object createAdapter(double price, String bidInfo) {
        // Only the price and bid info differ between calls; each adapter also gets its own new
        // AdDisplay.
        return new AmazonInterstitialAdapter(price, bidInfo, this.fetchResultFuture, this.uiThreadExecutorService,
                this.contextReference, this.apsApiWrapper, AdDisplayFactory.createDisplay("newBuilder().build()"));
    }
}
