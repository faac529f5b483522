/*
 * Checks that a rewarded no-fill is retried only while the app is in the foreground. After the
 * first unavailable the activity is paused and stopped, the looper runs about seventeen seconds
 * with no second report, and after resuming the retry comes only once a restarted back-off has
 * elapsed.
 */
package mediation.adapters;

import static mediation.adapters.AdListenersTest.runFor;
import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** In a class of its own: the SDK follows the application of the test that starts it. */
@RunWith(RobolectricTestRunner.class)
public class AutoRequestBackgroundTest {

    @Test
    public void aNoFillIsRetriedButNotWhileTheAppIsInTheBackground() throws Exception {
        startedAdapter("fairbid-listeners.json", "AppLovin");
        AdListenersTest.Recorder app = new AdListenersTest.Recorder();
        Rewarded.setRewardedListener(app);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ServiceLocator.INSTANCE.getMediationManager().requestAd(new MediationRequest(Constants.AdType.REWARDED, 2006));
        await(() -> app.heard("unavailable 2006"));
        screen.pause().stop();
        // Jumps the looper clock six seconds in one go, so timers due in that span fire while the
        // app is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runFor(11_000);
        assertEquals(app.calls.toString(), 1, app.count("unavailable 2006"));
        screen.start().resume();
        runFor(2_000);
        assertEquals("the back-off starts over on return", 1, app.count("unavailable 2006"));
        runFor(6_000);
        // The second unavailable must come within about eight seconds of the return, from the
        // restarted retry.
        await(() -> app.count("unavailable 2006") == 2);
    }
}
