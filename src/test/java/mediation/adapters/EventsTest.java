/*
 * Checks the events that the SDK sends to SdkTestSupport.server for a start, an interstitial
 * request and show, and a stay in the background. received filters the server's full event list by
 * event_id, so each test also sees the events of the tests that ran before it. Exact counts are
 * asserted only where no earlier test can have added to them. The SDK is started once, so later
 * tests reuse the adapter and the session tracker of the first start.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The SDK's events reach the stand-in events server. The SDK follows the activities of the
 * application it was started in (the first test's), so the tests run in name order, the background
 * stay first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EventsTest {

    /** The events of this id the stand-in has received. */
    static List<JSONObject> received(int eventId) {
        // optInt returns 0 when event_id is missing, so an event without an id only matches a
        // query for id 0.
        return SdkTestSupport.server.getEvents().stream()
                .filter(event -> event.optInt("event_id") == eventId).collect(Collectors.toList());
    }

    @Test
    public void theStartAndMediationStartEventsArriveOnceTheStartReleasesTheQueue() throws Exception {
        startedAdapter("fairbid-events.json", "AppLovin");
        // startedAdapter starts the SDK only once per process, so exactly one SDK_START is
        // expected.
        await(() -> !received(EventId.MEDIATION_START.code).isEmpty());
        assertEquals(1, received(EventId.SDK_START.code).size());
        JSONObject mediationStart = received(EventId.MEDIATION_START.code).get(0);
        // The first mediation start reports cached as false in its extras.
        assertEquals(false, mediationStart.getJSONObject("extras").get("cached"));
    }

    @Test
    public void aRequestFillShowClickAndCloseEachSendTheirEvent() throws Exception {
        startedAdapter("fairbid-events.json", "AppLovin");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        // An interstitial for placement 1001 of fairbid-events.json.
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 1001));
        await(() -> !received(EventId.AD_REQUEST_FILL.code).isEmpty());
        // showAd runs only after the fill event has arrived, so the request has completed by then.
        manager.showAd(Constants.AdType.INTERSTITIAL, 1001, null);
        // Each event is posted on its own, so they may arrive in any order.
        await(() -> !received(EventId.AD_CLOSE.code).isEmpty() && !received(EventId.SHOW_SUCCESS.code).isEmpty()
                && !received(EventId.AD_CLICK.code).isEmpty());
        JSONObject show = received(EventId.SHOW_SUCCESS.code).get(0);
        assertEquals("AppLovin", show.getJSONObject("network").getString("network_name"));
        assertEquals(1001, show.getJSONObject("request").getInt("placement_id"));
        // The request_id ties the show event to the fill event of the same request.
        assertEquals(received(EventId.AD_REQUEST_FILL.code).get(0).getJSONObject("request").get("request_id"),
                show.getJSONObject("request").get("request_id"));
        // One show with one click gives exactly one click event.
        assertEquals(1, received(EventId.AD_CLICK.code).size());
        // The config disables the fetch-attempt event; the fetch's fill event still arrives.
        assertEquals(1, received(EventId.TPN_FETCH_FILL.code).size());
        assertTrue(received(EventId.TPN_FETCH_ATTEMPT.code).isEmpty());
    }

    @Test
    public void aLongStayInTheBackgroundStartsANewSessionAndReportsTheActiveUser() throws Exception {
        startedAdapter("fairbid-events.json", "AppLovin");
        UserSessionTracker sessions = ServiceLocator.INSTANCE.getMediationManager().userSessionTracker;
        // The session may not exist right after the start, so the test polls until it does.
        await(() -> sessions.getCurrentSession() != null);
        String firstSession = sessions.getCurrentSession().id;
        // setup drives a new activity of this test's application to resumed, and pause sends it to
        // the background.
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup().pause();
        await(() -> !received(EventId.USER_SESSION_IN_BACKGROUND.code).isEmpty());
        Thread.sleep(1100); // longer than the config's background_timeout of 0 s
        // Resuming after the timeout should open a new session.
        app.resume();
        // All three must hold: a NEW_USER_SESSION event, an active-user report at the server, and
        // a session id that differs from the one read before.
        await(() -> !received(EventId.NEW_USER_SESSION.code).isEmpty() && !SdkTestSupport.server.getActiveUserReports().isEmpty()
                && !firstSession.equals(sessions.getCurrentSession().id));
    }
}
