/*
 * Drives the mediation SDK end to end from a test configuration and checks what the app's
 * listeners hear. Recorder implements the interstitial, rewarded and banner listener interfaces
 * and logs each callback as a string, so a test waits on it with await and then asserts on the
 * presence or count of entries. runFor advances the Robolectric main looper alongside real time,
 * which lets scheduled retries and delayed work fire. Each test starts the adapter named in its
 * call, registers a Recorder, requests or loads ads through the ServiceLocator's managers and
 * inspects the log; banners load into a fresh container set as the activity's content.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdListenersTest {

    /** Records every callback of the app's listeners as "callback placementId". */
    static final class Recorder implements InterstitialListener, RewardedListener, BannerListener {
        /**
         * Copy-on-write, so count and the await conditions iterate a snapshot and never throw
         * ConcurrentModificationException while callbacks add entries.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        boolean heard(String call) {
            return calls.contains(call);
        }

        long count(String call) {
            // Counts exact matches only, so a query for "show 2001" does not count "show 2001
            // zone-1".
            return calls.stream().filter(call::equals).count();
        }

        public void onRequestStart(String id) { calls.add("start " + id); }
        public void onAvailable(String id) { calls.add("available " + id); }
        public void onUnavailable(String id) { calls.add("unavailable " + id); }
        /**
         * The entry carries the network instance id from the impression data, which lets tests
         * tell which instance was displayed.
         */
        public void onShow(String id, ImpressionData data) { calls.add("show " + id + " " + data.getNetworkInstanceId()); }
        public void onShowFailure(String id, ImpressionData data) { calls.add("show failure " + id); }
        public void onClick(String id) { calls.add("click " + id); }
        public void onHide(String id) { calls.add("hide " + id); }
        public void onCompletion(String id, boolean rewarded) { calls.add("completion " + id + " " + rewarded); }
        public void onLoad(String id) { calls.add("load " + id); }
        public void onError(String id, BannerError error) { calls.add("error " + id); }
    }

    /** Runs the main looper, its clock going along, for this long. */
    static void runFor(long millis) throws InterruptedException {
        // Each pass moves the looper's clock 20 ms and then sleeps 20 ms of real time, so work
        // posted from other threads gets real time while looper timers advance; the loop ends by
        // wall clock, so the looper moves on by no more than about the time asked for.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void theAppsListenersHearRequestsShowsAndNoFills() throws Exception {
        startedAdapter("fairbid-listeners.json", "AppLovin");
        Recorder app = new Recorder();
        Interstitial.setInterstitialListener(app);
        Rewarded.setRewardedListener(app);
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        // Three requests in flight at once: 2001 and 2002 are expected to become available, 2004
        // unavailable.
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 2001));
        manager.requestAd(new MediationRequest(Constants.AdType.REWARDED, 2002));
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 2004));
        await(() -> app.heard("available 2001") && app.heard("available 2002") && app.heard("unavailable 2004"));
        manager.showAd(Constants.AdType.INTERSTITIAL, 2001, null);
        manager.showAd(Constants.AdType.REWARDED, 2002, null);
        await(() -> app.heard("hide 2001") && app.heard("completion 2002 true") && app.heard("show 2001 zone-1") && app.heard("show 2002 zone-2"));
        // Checked only after the waits, so these callbacks must have come but their order is not
        // asserted.
        for (String call : new String[] {"start 2001", "show 2001 zone-1", "click 2001", "start 2002", "show 2002 zone-2",
                "click 2002", "hide 2002", "start 2004"}) {
            assertTrue(call + " in " + app.calls, app.heard(call));
        }
        // Exactly one unavailable for 2004: a second would mean the no-fill was reported again
        // during the test.
        assertEquals(app.calls.toString(), 1, app.count("unavailable 2004"));
    }

    @Test
    public void anAdUnitWithoutAutoRequestIsNotRequestedAgainAfterItsClose() throws Exception {
        startedAdapter("fairbid-listeners.json", "AppLovin");
        Recorder app = new Recorder();
        Interstitial.setInterstitialListener(app);
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        // 2005 first, then 2001; each is requested, shown and closed before the next begins.
        for (int placementId : new int[] {2005, 2001}) {
            manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, placementId));
            // placementId is a fresh variable each iteration, so the lambda captures this round's
            // value.
            await(() -> app.heard("available " + placementId));
            manager.showAd(Constants.AdType.INTERSTITIAL, placementId, null);
            await(() -> app.heard("hide " + placementId));
        }
        // Waiting for 2001's second start gives time in which a second start for 2005 would also
        // have shown up.
        await(() -> app.count("start 2001") == 2);
        assertEquals(app.calls.toString(), 1, app.count("start 2005"));
    }

    @Test
    public void aBannerWithoutFillShowsItsRetriedFillInItsContainer() throws Exception {
        startedAdapter("fairbid-listeners.json", "AppLovin");
        Recorder app = new Recorder();
        Banner.setBannerListener(app);
        // In the configuration as loaded, placement 2007 has no fill, so the first attempt reports
        // an error.
        FrameLayout container = loadBanner(Robolectric.buildActivity(Activity.class).setup().get(), 2007);
        await(() -> app.heard("error 2007"));
        // By the retry the network has an ad for the placement.
        String config = new String(Files.readAllBytes(Paths.get("src/test/resources/fairbid-listeners.json")),
                StandardCharsets.UTF_8).replace("nofill-7", "zone-7");
        // Re-parses the configuration with nofill-7 replaced by zone-7 and installs the placements
        // of app 109613, so the retry finds a fill.
        ServiceLocator.INSTANCE.getPlacementsHandler().setPlacements(ConfigParser.parse(
                new JSONObject(config).getJSONObject("apps").getJSONObject("109613")).placements);
        // Advances the looper nine seconds so the retry scheduled after the no-fill fires.
        runFor(9_000);
        await(() -> app.heard("show 2007 zone-7"));
        // The container's first child is the banner frame, which must hold exactly one network
        // view once the retried fill is shown.
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void aDestroyedBannerIsNotRetriedAndFreesItsNetworksInstance() throws Exception {
        startedAdapter("fairbid-listeners.json", "InMobi");
        Recorder app = new Recorder();
        Banner.setBannerListener(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Listeners on the mediation manager's ad event stream before any banner loads, the
        // baseline for the final check.
        int listeners = adEventListeners();
        loadBanner(activity, 2009);
        await(() -> app.heard("error 2009"));
        Banner.destroy("2009");
        // The first retry would come 10 s after the no-fill.
        runFor(11_000);
        // Only the first start and its error: no retry began after the destroy.
        assertEquals(List.of("start 2009", "error 2009"), app.calls);
        // InMobi holds an instance back while it is on screen: a destroyed banner is not.
        loadBanner(activity, 2008);
        await(() -> app.heard("show 2008 1234567"));
        Banner.destroy("2008");
        runFor(500);
        loadBanner(activity, 2008);
        // A second show of the same instance, possible only if the destroyed banner released it.
        await(() -> app.count("show 2008 1234567") == 2);
        // So is one destroyed before its display arrived.
        Banner.destroy("2008");
        runFor(500);
        loadBanner(activity, 2008);
        // Destroyed right after loading, before its show can arrive.
        Banner.destroy("2008");
        runFor(1_000);
        loadBanner(activity, 2008);
        // The third show of the instance proves the load destroyed in flight released it too.
        await(() -> app.count("show 2008 1234567") == 3);
        // The destroyed banners no longer hear the ad events.
        Banner.destroy("2008");
        runFor(500);
        // Back to the baseline count, so every destroyed banner removed its listener from the
        // event stream.
        assertEquals(listeners, adEventListeners());
    }

    private static int adEventListeners() throws ReflectiveOperationException {
        // Reads EventStream's private listeners field by reflection; if that field is renamed the
        // test fails with NoSuchFieldException rather than an assertion.
        Field listeners = EventStream.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(MediationManager.getAdEvents(ServiceLocator.INSTANCE.getMediationManager()).events)).size();
    }

    /** Loads the placement's banner in a new container, the activity's content. */
    private static FrameLayout loadBanner(Activity activity, int placementId) {
        FrameLayout container = new FrameLayout(activity);
        // Set as the content view so the container is attached to the activity's window.
        activity.setContentView(container);
        MediationRequest request = new MediationRequest(Constants.AdType.BANNER, placementId);
        // The options must exist before getInternalBannerOptions is read back to set the
        // container.
        request.setInternalBannerOptions(new InternalBannerOptions());
        request.getInternalBannerOptions().setContainer(container);
        ServiceLocator.INSTANCE.getBannerController().loadBanner(activity, request);
        return container;
    }
}
