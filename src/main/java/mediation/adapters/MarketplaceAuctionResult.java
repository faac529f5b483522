/*
 * Carries the outcome of a timed auction: the exchange response together with an AdError, which is
 * also passed to TimedResult with the start and end times.
 */
package mediation.adapters;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceAuctionResult extends TimedResult {
    public final ExchangeResponse marketplaceAuctionResponse;
    public final AdError auctionData;

    public MarketplaceAuctionResult(ExchangeResponse marketplaceAuctionResponse, long startTime, long endTime, AdError adError) {
        super(startTime, endTime, adError);
        Intrinsics.checkNotNullParameter(marketplaceAuctionResponse, "marketplaceAuctionResponse");
        // These checks run after the superclass constructor, so a null adError has already reached
        // TimedResult by the time this throws.
        Intrinsics.checkNotNullParameter(adError, "auctionData");
        this.marketplaceAuctionResponse = marketplaceAuctionResponse;
        this.auctionData = adError;
    }

    @Override
    public final AdError getFailure() {
        // Returns the same AdError given to the constructor, which is stored here under the name
        // auctionData.
        return this.auctionData;
    }
}
