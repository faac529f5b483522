package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacementRequestTest {

    @Test
    public void anInterstitialPlacementFillsFromItsWaterfallAndShowsTheFill() throws Exception {
        startedAdapter("fairbid-networks.json", "AppLovin");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 1001));
        await(() -> {
            SettableFuture<PlacementFillRequest> f = ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(1001, Constants.AdType.INTERSTITIAL);
            return f != null && f.isDone();
        });
        PlacementFillRequest fill = ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(1001, Constants.AdType.INTERSTITIAL).get();
        assertTrue(fill.hasFilled());
        assertEquals("AppLovin", fill.networkResult.getNetworkModel().getName());
        List<AdEvents.DisplayEvent> displays = new CopyOnWriteArrayList<>();
        manager.adEvents.events.addListener(event -> {
            if (event instanceof AdEvents.DisplayEvent) {
                displays.add((AdEvents.DisplayEvent) event);
            }
        }, Runnable::run);
        manager.showAd(Constants.AdType.INTERSTITIAL, 1001, null);
        await(() -> !displays.isEmpty() && displays.get(0).adDisplay != null && displays.get(0).adDisplay.closeListener.isDone());
        assertTrue(displays.get(0).adDisplay.displayEventStream.getFirstEventFuture().get().isSuccess());
    }
}
