/*
 * Checks the transparency reports the SDK sends as events: impression metadata, a report when
 * metadata is missing, and screenshots of full-screen ads and banners. received filters the events
 * EventsTest has recorded under one id by the placement id inside their request object, and
 * screenshot decodes the first screenshot event's Base64 data as an image. The tests run in name
 * order, shows1, shows2, shows3, because the SDK is started once per process. The rewarded test
 * also times repeated shows followed by a fill for another placement.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * With ad transparency on for GAM interstitials (2001) and AppLovin rewarded ads (2002), and
 * screenshots on for every ad type (fairbid-transparency.json). The SDK is one per process and
 * watches the activities of the first test's application, so the full-screen ads go first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdTransparencyTest {

    /** The events of this id the stand-in events server has received for the placement. */
    private static List<JSONObject> received(EventId id, int placementId) {
        // Events without a request object are dropped; optInt gives 0 when placement_id is absent,
        // which matches no placement used here.
        return EventsTest.received(id.code).stream()
                .filter(event -> event.optJSONObject("request") != null && event.optJSONObject("request").optInt("placement_id") == placementId)
                .collect(Collectors.toList());
    }

    private static BufferedImage screenshot(int placementId) throws JSONException, IOException {
        // Takes the first screenshot event for the placement; get(0) throws if none has arrived,
        // so callers await one first.
        String data = received(EventId.SNOOPY_AD_SCREENSHOT, placementId).get(0).getJSONObject("extras").getString("screenshot_data");
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
    }

    @Test
    public void shows1SendTheirMetadataOrWhyItIsMissingAndAnImpressionScreenshot() throws Exception {
        startedAdapter("fairbid-transparency.json", "GAM");
        startedAdapter("fairbid-transparency.json", "AppLovin");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        manager.requestAd(new MediationRequest(Constants.AdType.REWARDED, 2002));
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 2001));
        // Both placements must report a fill before either is shown.
        await(() -> !received(EventId.AD_REQUEST_FILL, 2001).isEmpty() && !received(EventId.AD_REQUEST_FILL, 2002).isEmpty());
        manager.showAd(Constants.AdType.REWARDED, 2002, null);
        manager.showAd(Constants.AdType.INTERSTITIAL, 2001, null);
        await(() -> !received(EventId.SNOOPY_AD_IMPRESSION_METADATA, 2001).isEmpty());
        // Screenshots are awaited for both placements, since they may arrive after the metadata
        // event.
        await(() -> !received(EventId.SNOOPY_AD_SCREENSHOT, 2001).isEmpty() && !received(EventId.SNOOPY_AD_SCREENSHOT, 2002).isEmpty());

        // GAM's metadata is read from its AdActivity: the response made from the loaded ad.
        JSONObject metadata = received(EventId.SNOOPY_AD_IMPRESSION_METADATA, 2001).get(0);
        assertEquals("GAM", metadata.getJSONObject("network").getString("network_name"));
        JSONObject response = metadata.getJSONObject("extras").getJSONObject("metadata");
        assertEquals("/6499/example/level-end", response.getString("ad_unit_id"));
        assertEquals("interstitial_mb", response.getString("format"));
        for (int placementId : new int[] {2001, 2002}) {
            BufferedImage image = screenshot(placementId);
            // Each side must be at least 100 pixels, so a tiny or empty capture fails; the message
            // reports the size seen.
            assertTrue("screenshot " + image.getWidth() + "x" + image.getHeight(), Math.min(image.getWidth(), image.getHeight()) >= 100);
        }
        // Nothing gives AppLovin's metadata: the report says the wait for it timed out.
        await(() -> !received(EventId.SNOOPY_MISSING_METADATA, 2002).isEmpty());
        JSONObject missing = received(EventId.SNOOPY_MISSING_METADATA, 2002).get(0);
        assertEquals("AppLovin", missing.getJSONObject("network").getString("network_name"));
        // The reason field names why metadata is absent, here the timeout rather than a failed
        // read.
        assertEquals("METADATA_READ_TIMEOUT", missing.getJSONObject("extras").getString("reason"));
    }

    @Test
    public void shows3WaitingForTheirMetadataHoldNoRequestBack() throws Exception {
        startedAdapter("fairbid-transparency.json", "AppLovin");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        AdListenersTest.Recorder app = new AdListenersTest.Recorder();
        Rewarded.setRewardedListener(app);
        Interstitial.setInterstitialListener(app);
        // Each show of AppLovin's rewarded ad waits 10 s for metadata that never comes.
        long start = System.currentTimeMillis();
        // Four rounds of request, fill, show and close; shown holds this round's index, so each
        // wait passes only when the running count exceeds it, which works because the recorder
        // keeps every call.
        for (int i = 0; i < 4; i++) {
            int shown = i;
            manager.requestAd(new MediationRequest(Constants.AdType.REWARDED, 2002));
            await(() -> app.count("available 2002") > shown);
            manager.showAd(Constants.AdType.REWARDED, 2002, null);
            await(() -> app.count("hide 2002") > shown);
        }
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 2005));
        await(() -> app.heard("available 2005"));
        // Four shows plus a fill for 2005 must finish within 5 s, so the metadata waits must run
        // alongside the ads rather than ahead of the next request.
        assertTrue("shown and filled after " + (System.currentTimeMillis() - start) + " ms", System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void shows2OfABannerSendAScreenshotOfItsView() throws Exception {
        startedAdapter("fairbid-transparency.json", "AppLovin");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MediationRequest banner = new MediationRequest(Constants.AdType.BANNER, 2003);
        banner.setInternalBannerOptions(new InternalBannerOptions());
        banner.getInternalBannerOptions().setContainer(container);
        ServiceLocator.INSTANCE.getBannerController().loadBanner(activity, banner);
        await(() -> !received(EventId.SNOOPY_AD_SCREENSHOT, 2003).isEmpty());
        // The container's first child is the banner frame and its first child the network's view,
        // whose size the screenshot must match exactly.
        View networkBanner = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(networkBanner.getWidth(), screenshot(2003).getWidth());
        assertEquals(networkBanner.getHeight(), screenshot(2003).getHeight());
    }
}
