/*
 * Holds an auction outcome together with its request and completion times. The failure is passed
 * both to the TimedResult parent and to this class's own field, and getFailure returns that field.
 */
package mediation.adapters;

import kotlin.jvm.internal.Intrinsics;

public final class AuctionResultData extends TimedResult {
    public final AdError auctionData;

    public AuctionResultData (
            final AdMetadata trackingUrls,
            final long requestedTime,
            final long completedTime,
            final AdError auctionData
    ) {
        super(requestedTime, completedTime, auctionData);
        // These checks run after the super call, so a null auctionData has already reached the
        // parent constructor by then.
        Intrinsics.checkNotNullParameter(trackingUrls, "trackingUrls");
        Intrinsics.checkNotNullParameter(auctionData, "auctionData");
        this.auctionData = auctionData;
    }

    @Override
    public final AdError getFailure () {
        return auctionData;
    }
}
