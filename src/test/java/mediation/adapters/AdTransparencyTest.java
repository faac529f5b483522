package mediation.adapters;

import static mediation.adapters.EventsTest.received;
import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/** With ad transparency on for GAM interstitials and AppLovin rewarded ads (fairbid-transparency.json). */
@RunWith(RobolectricTestRunner.class)
public class AdTransparencyTest {

    @Test
    public void showsSendTheirMetadataOrWhyItIsMissingAndAnImpressionScreenshot() throws Exception {
        startedAdapter("fairbid-transparency.json", "GAM");
        startedAdapter("fairbid-transparency.json", "AppLovin");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        manager.requestAd(new MediationRequest(Constants.AdType.REWARDED, 2002));
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 2001));
        await(() -> received(EventId.AD_REQUEST_FILL.code).size() == 2);
        manager.showAd(Constants.AdType.REWARDED, 2002, null);
        manager.showAd(Constants.AdType.INTERSTITIAL, 2001, null);
        await(() -> !received(EventId.SNOOPY_AD_IMPRESSION_METADATA.code).isEmpty()
                && received(EventId.SNOOPY_AD_SCREENSHOT.code).size() == 2);

        // GAM's metadata is read from its AdActivity: the response made from the loaded ad.
        JSONObject metadata = received(EventId.SNOOPY_AD_IMPRESSION_METADATA.code).get(0);
        assertEquals("GAM", metadata.getJSONObject("network").getString("network_name"));
        JSONObject response = metadata.getJSONObject("extras").getJSONObject("metadata");
        assertEquals("/6499/example/level-end", response.getString("ad_unit_id"));
        assertEquals("interstitial_mb", response.getString("format"));
        for (JSONObject screenshot : received(EventId.SNOOPY_AD_SCREENSHOT.code)) {
            byte[] image = Base64.getDecoder().decode(screenshot.getJSONObject("extras").getString("screenshot_data"));
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(image));
            assertTrue("screenshot " + decoded.getWidth() + "x" + decoded.getHeight(), Math.min(decoded.getWidth(), decoded.getHeight()) >= 100);
        }
        // Nothing gives AppLovin's metadata: the report says the wait for it timed out.
        await(() -> !received(EventId.SNOOPY_MISSING_METADATA.code).isEmpty());
        JSONObject missing = received(EventId.SNOOPY_MISSING_METADATA.code).get(0);
        assertEquals("AppLovin", missing.getJSONObject("network").getString("network_name"));
        assertEquals("METADATA_READ_TIMEOUT", missing.getJSONObject("extras").getString("reason"));
    }
}
