/*
 * A fetch operation for sized ads that carries a width, a height and a DisplayHelper into each
 * adapter it creates. The base class receives the result future, the UI executor, the context, the
 * APS wrapper and the price point lookup, plus a StartAdapterAction built from the fetch options.
 * createAdapter then combines an encoded price point and bid info with these stored values to
 * build an AmazonBannerAdapter.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ContextReference;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class FetchDisplayable extends AbstractFetchOperation {
    public final int width;
    public final int height;
    public final DisplayHelper screenUtils;

    public FetchDisplayable(int width2, int height2, DisplayHelper screenUtils2, FetchOptions fetchOptions, SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, ContextReference contextReference, ApsApiWrapper apsApiWrapper, PricePointLookup decodePricePoint) {
        // super runs before the null checks below, so the arguments reach the parent constructor
        // and StartAdapterAction before they are checked here.
        super(fetchResultFuture, uiThreadExecutorService, contextReference, apsApiWrapper, decodePricePoint, new StartAdapterAction(fetchOptions));
        Intrinsics.checkNotNullParameter(screenUtils2, "screenUtils");
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResultFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(decodePricePoint, "decodePricePoint");
        // Width and height are kept as given, with no range check.
        this.width = width2;
        this.height = height2;
        this.screenUtils = screenUtils2;
    }

    @Override
    public final Object createAdapter(double encodedPricePoint, String bidInfo) {
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        // Each call builds a new adapter and asks AdDisplayFactory for its display, passing the
        // stored future, executor, context, wrapper and screen helper.
        return new AmazonBannerAdapter(encodedPricePoint, bidInfo, this.width, this.height, this.fetchResultFuture, this.uiThreadExecutorService, this.contextReference, this.apsApiWrapper, this.screenUtils, AdDisplayFactory.createDisplay("newBuilder().build()"));
    }
}
