package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The SDK's events reach the stand-in events server. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** The events of this id the stand-in has received. */
    static List<JSONObject> received(int eventId) {
        return SdkTestSupport.server.getEvents().stream()
                .filter(event -> event.optInt("event_id") == eventId).collect(Collectors.toList());
    }

    @Test
    public void theStartAndMediationStartEventsArriveOnceTheStartReleasesTheQueue() throws Exception {
        startedAdapter("fairbid-events.json", "AppLovin");
        await(() -> !received(EventId.MEDIATION_START.code).isEmpty());
        assertEquals(1, received(EventId.SDK_START.code).size());
        JSONObject mediationStart = received(EventId.MEDIATION_START.code).get(0);
        assertEquals(false, mediationStart.getJSONObject("extras").get("cached"));
    }
}
