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

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    private static PlacementFillRequest fill(int placementId) throws Exception {
        ServiceLocator.INSTANCE.getMediationManager().requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, placementId));
        await(() -> {
            SettableFuture<PlacementFillRequest> f = ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(placementId, Constants.AdType.INTERSTITIAL);
            return f != null && f.isDone();
        });
        return ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(placementId, Constants.AdType.INTERSTITIAL).get();
    }

    @Test
    public void theExchangesBidAboveTheWaterfallWinsAndItsNoBidFallsBackToTheWaterfall() throws Exception {
        ExchangeServer exchange = ExchangeServer.start(Paths.get("src/test/resources/fairbid-exchange.json"));
        System.setProperty("fairbid.exchange.endpoint", exchange.getUrl());
        startedAdapter("fairbid-exchange.json", "AppLovin");
        PlacementFillRequest outbid = fill(3001);
        assertEquals(Network.FYBERMARKETPLACE.getCanonicalName(), outbid.networkResult.getNetworkModel().getName());
        assertEquals(2.5, outbid.networkResult.getPricingValue(), 0);
        PlacementFillRequest noBid = fill(3002);
        assertEquals("AppLovin", noBid.networkResult.getNetworkModel().getName());
        exchange.stop();
    }
}
