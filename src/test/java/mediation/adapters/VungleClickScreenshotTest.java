package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Optional;

/**
 * With screenshots on (fairbid-transparency.json), a clicked Vungle interstitial (2004) sends a
 * screenshot of the VungleActivity it shows in. The SDK watches the activities of its first test's
 * application only, so this test has its process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleClickScreenshotTest {

    private static Optional<JSONObject> clickScreenshot() {
        return EventsTest.received(EventId.SNOOPY_AD_SCREENSHOT.code).stream()
                .filter(event -> "click".equals(event.optJSONObject("extras").optString("triggered_by"))).findFirst();
    }

    @Test
    public void aClickedVungleInterstitialSendsAClickScreenshot() throws Exception {
        startedAdapter("fairbid-transparency.json", "Vungle");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 2004));
        await(() -> !EventsTest.received(EventId.AD_REQUEST_FILL.code).isEmpty());
        manager.showAd(Constants.AdType.INTERSTITIAL, 2004, null);
        await(() -> clickScreenshot().isPresent());
        assertEquals(2004, clickScreenshot().get().getJSONObject("request").getInt("placement_id"));
        assertEquals("Vungle", clickScreenshot().get().getJSONObject("network").getString("network_name"));
    }
}
