/*
 * Checks banner refresh with fairbid-banner-refresh.json. The first test loads placement 4001 into
 * a container and waits for the network view in the banner frame to change twice, checking that
 * the frame itself stays while its content is replaced. The second, for placement 4002, records
 * which instance each show used, then catches a refresh in progress, destroys the banner and
 * checks that no show callback or impression follows. shownBanner reads the view two levels down
 * in the container and returns null when either level is empty.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BannerRefreshTest {

    /** The network's view in the banner frame that the container holds, or null before one is there. */
    private static View shownBanner(ViewGroup container) {
        ViewGroup frame = container.getChildCount() > 0 ? (ViewGroup) container.getChildAt(0) : null;
        return frame != null && frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
    }

    @Test
    public void aShownBannerShowsANewFillInTheSameContainerEachRefreshInterval() throws Exception {
        startedAdapter("fairbid-banner-refresh.json", "AppLovin");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        MediationRequest request = new MediationRequest(Constants.AdType.BANNER, 4001);
        request.setInternalBannerOptions(new InternalBannerOptions());
        request.getInternalBannerOptions().setContainer(container);
        ServiceLocator.INSTANCE.getBannerController().loadBanner(activity, request);
        await(() -> shownBanner(container) != null);
        View frame = container.getChildAt(0);
        View first = shownBanner(container);
        // != compares object identity, so a new fill means a different view object in the frame.
        await(() -> shownBanner(container) != null && shownBanner(container) != first);
        View second = shownBanner(container);
        await(() -> shownBanner(container) != null && shownBanner(container) != second);
        // The same frame view is reused across refreshes; only its child changes.
        assertSame(frame, container.getChildAt(0));
        assertNotSame(first, shownBanner(container));
    }

    @Test
    public void aRefreshFreesTheInstanceItReplacesAndARefreshInFlightAtDestroyIsNotShown() throws Exception {
        startedAdapter("fairbid-banner-refresh.json", "InMobi");
        AdListenersTest.Recorder app = new AdListenersTest.Recorder();
        Banner.setBannerListener(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationRequest request = new MediationRequest(Constants.AdType.BANNER, 4002);
        request.setInternalBannerOptions(new InternalBannerOptions());
        request.getInternalBannerOptions().setContainer(new FrameLayout(activity));
        ServiceLocator.INSTANCE.getBannerController().loadBanner(activity, request);
        // InMobi holds an instance back while it is on screen: 222 replaces 111, which is then free.
        await(() -> app.count("show 4002 111") == 2);
        // The first three shows alternate between two instances; 111 can come back only after 222
        // replaced it, so the replaced instance was freed.
        assertEquals(List.of("show 4002 111", "show 4002 222", "show 4002 111"), shows(app.calls));

        // InMobi's load waits for the main looper: the next refresh is in flight until it runs.
        shadowOf(Looper.getMainLooper()).idle();
        PlacementsHandler placements = ServiceLocator.INSTANCE.getPlacementsHandler();
        // The audit future of the fill now on screen; a refresh replaces it with a new one.
        Future<?> shown = placements.getAuditResultFuture(4002, Constants.AdType.BANNER);
        // Polls up to 250 times at 20 ms, about five seconds, until the future is replaced.
        for (int i = 0; i < 250 && placements.getAuditResultFuture(4002, Constants.AdType.BANNER) == shown; i++) {
            Thread.sleep(20);
        }
        // Fails if the future was never replaced or the new one has already finished, so the
        // destroy below lands while the refresh request is still pending.
        assertFalse(placements.getAuditResultFuture(4002, Constants.AdType.BANNER) == shown
                || placements.getAuditResultFuture(4002, Constants.AdType.BANNER).isDone());
        Banner.destroy("4002");
        // Calls recorded from this index on are the ones after the destroy.
        int atDestroy = app.calls.size();
        ImpressionsStore impressions = MediationManager.getImpressionsStore(ServiceLocator.INSTANCE.getMediationManager());
        // A since value of 0 counts every impression of 4002 recorded so far.
        long impressionsAtDestroy = impressions.countSince("placement_id", 4002, 0);
        AdListenersTest.runFor(2_000);
        assertEquals(List.of(), shows(app.calls.subList(atDestroy, app.calls.size())));
        // The destroyed refresh left no show callback and no new impression in the store.
        assertEquals(impressionsAtDestroy, impressions.countSince("placement_id", 4002, 0));
    }

    private static List<String> shows(List<String> calls) {
        return calls.stream().filter(call -> call.startsWith("show 4002")).collect(Collectors.toList());
    }
}
