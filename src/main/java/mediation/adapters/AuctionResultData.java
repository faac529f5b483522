package mediation.adapters;

public final class AuctionResultData extends TimedResult {
    public final AdError auctionData;

    public AuctionResultData (
            final AdMetadata trackingUrls,
            final long requestedTime,
            final long completedTime,
            final AdError auctionData
    ) {
        // The same auctionData goes to the base result and is also what getFailure returns.
        super(requestedTime, completedTime, auctionData);
        t8.l_2.g(trackingUrls, "trackingUrls");
        t8.l_2.g(auctionData, "auctionData");
        this.auctionData = auctionData;
    }

    @Override
    public final AdError getFailure () {
        return auctionData;
    }
}
