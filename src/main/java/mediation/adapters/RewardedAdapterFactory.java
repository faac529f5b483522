/*
 * Fetch operation that, for each bid price and bid info, builds a fullscreen adapter sharing this
 * operation's future, UI executor, context and API wrapper.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ContextReference;

import java.util.concurrent.ExecutorService;

/** Creates rewarded adapters for APS bids. */
public final class RewardedAdapterFactory
extends AbstractFetchOperation {

    public RewardedAdapterFactory(SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, ContextReference contextReference, ApsApiWrapper apsApiWrapper, PricePointLookup decodePricePoint) {
        // Passes RewardedAdapterStopper.INSTANCE as the superclass's per-adapter action; that
        // function calls load on the adapter it receives.
        super(fetchResultFuture,
                uiThreadExecutorService, contextReference,
                apsApiWrapper,
                decodePricePoint, RewardedAdapterStopper.INSTANCE);
    }

    @Override
    public Object createAdapter(double price, String bidInfo) {
        // Each call makes a new adapter with its own AdDisplay; price and bid info pass through
        // unchanged.
        return new AmazonFullscreenAdapter(
                price,
                bidInfo,
                this.fetchResultFuture,
                this.uiThreadExecutorService,
                this.contextReference,
                this.apsApiWrapper,
                AdDisplayFactory.createDisplay("newBuilder().build()")
        );
    }
}
