package mediation.adapters;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.ads.PMNAd;

import java.util.List;

/**
 * An auction won by a programmatic network: the ad it bid with, the programmatic networks the
 * auction was run for, and the auction's answer.
 */
public final class ProgrammaticAuctionResponse extends TimedResult {
    public final PMNAd pmnAd;
    public final List<NetworkModel> networkModels;
    public final AdError auctionData;

    public ProgrammaticAuctionResponse(PMNAd pmnAd, List<NetworkModel> networkModels, long startTime, long endTime,
                                       AdError auctionData) {
        super(startTime, endTime, auctionData);
        this.pmnAd = pmnAd;
        this.networkModels = networkModels;
        this.auctionData = auctionData;
    }
}
