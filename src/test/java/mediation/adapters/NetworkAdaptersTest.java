package mediation.adapters;

import static mediation.adapters.SdkTestSupport.fetchesAndShowsItsAds;
import static mediation.adapters.SdkTestSupport.startedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each network adapter starts with its settings from the config and fetches and shows its ads. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {

    private static final String CONFIG = "fairbid-networks.json";

    @Test
    public void appLovin() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "AppLovin"), "zone-7");
    }

    @Test
    public void unityAds() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "UnityAds"), "placement-7");
    }
}
