/*
 * Runs the SDK against an ExchangeServer that reads fairbid-exchange.json. The server's URL is
 * handed over through the fairbid.exchange.endpoint property. Each test checks which network wins
 * a placement and which tracking paths the exchange receives when that ad shows. fill issues the
 * request and waits on the PlacementsHandler's audit result future, whose networkResult gives the
 * winning network and its price. Each test stops its exchange at the end.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;

import com.brisaria.stubs.ExchangeServer;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * The future can be null until the request has registered, so the wait checks for null before
     * isDone.
     */
    private static PlacementFillRequest fill(Constants.AdType adType, int placementId) throws Exception {
        ServiceLocator.INSTANCE.getMediationManager().requestAd(new MediationRequest(adType, placementId));
        await(() -> {
            SettableFuture<PlacementFillRequest> f = ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(placementId, adType);
            return f != null && f.isDone();
        });
        // The future is already done, so get returns at once.
        return ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(placementId, adType).get();
    }

    /** Starts the exchange on the config's bids, and the SDK on the config with the network started. */
    private static ExchangeServer startedWithExchange(String network) throws Exception {
        // The exchange is started and its URL set as a property before startedAdapter runs.
        ExchangeServer exchange = ExchangeServer.start(Paths.get("src/test/resources/fairbid-exchange.json"));
        System.setProperty("fairbid.exchange.endpoint", exchange.getUrl());
        startedAdapter("fairbid-exchange.json", network);
        return exchange;
    }

    @Test
    public void theExchangesBidAboveTheWaterfallWinsAndItsNoBidFallsBackToTheWaterfall() throws Exception {
        ExchangeServer exchange = startedWithExchange("AppLovin");
        // The exchange's bid for 3001 wins under FYBERMARKETPLACE's canonical name, at a price of
        // 2.5.
        PlacementFillRequest outbid = fill(Constants.AdType.INTERSTITIAL, 3001);
        assertEquals(Network.FYBERMARKETPLACE.getCanonicalName(), outbid.networkResult.getNetworkModel().getName());
        // A delta of 0 requires the exact price.
        assertEquals(2.5, outbid.networkResult.getPricingValue(), 0);
        // For 3002 the exchange gives no bid, so the waterfall's AppLovin wins.
        PlacementFillRequest noBid = fill(Constants.AdType.INTERSTITIAL, 3002);
        assertEquals("AppLovin", noBid.networkResult.getNetworkModel().getName());
        exchange.stop();
    }

    @Test
    public void anExchangeWonRewardedAdCallsTheExchangesImpressionClickAndCompletionUrls() throws Exception {
        ExchangeServer exchange = startedWithExchange("AppLovin");
        assertEquals(Network.FYBERMARKETPLACE.getCanonicalName(), fill(Constants.AdType.REWARDED, 3003).networkResult.getNetworkModel().getName());
        // The stand-in's ad makes its impression, is clicked and completes.
        ServiceLocator.INSTANCE.getMediationManager().showAd(Constants.AdType.REWARDED, 3003, null);
        // Tracking calls may arrive in any order, so the test waits for a count of three and
        // compares as a set.
        await(() -> exchange.getTrackingCalls().size() == 3);
        assertEquals(Set.of("/track/impression/33", "/track/click/33", "/track/completion/33"), new HashSet<>(exchange.getTrackingCalls()));
        exchange.stop();
    }

    @Test
    public void aProgrammaticBidderNamedByItsProgrammaticNameWinsThroughItsAdapterAndIsShown() throws Exception {
        // The InMobi adapter is started for this test's placement.
        ExchangeServer exchange = startedWithExchange("InMobi");
        PlacementFillRequest win = fill(Constants.AdType.INTERSTITIAL, 3004);
        // The winner is reported under InMobi's own name, not the marketplace name, at 3.0.
        assertEquals("InMobi", win.networkResult.getNetworkModel().getName());
        assertEquals(3.0, win.networkResult.getPricingValue(), 0);
        ServiceLocator.INSTANCE.getMediationManager().showAd(Constants.AdType.INTERSTITIAL, 3004, null);
        // An interstitial gets only an impression call and a click call, with no completion call.
        await(() -> exchange.getTrackingCalls().size() == 2);
        assertEquals(Set.of("/track/impression/34", "/track/click/34"), new HashSet<>(exchange.getTrackingCalls()));
        exchange.stop();
    }
}
