/*
 * Checks ConfigParser.parse on two JSON configurations: one whose networks array holds a valid
 * entry, an entry without a name and a bare number, and one with no networks at all. names lists
 * the canonical names of the parsed adapter configurations in order, which shows that only the
 * valid entry survives and the marketplace network is appended after it.
 */
package mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    private static List<String> names(ConfigParser.FullConfig config) {
        List<String> names = new ArrayList<>();
        for (AdapterConfiguration configuration : config.adapterConfigurations) {
            names.add(configuration.getCanonicalName());
        }
        return names;
    }

    @Test
    public void partialConfigSkipsBadNetworkEntriesAndAppendsTheMarketplace() throws Exception {
        ConfigParser.FullConfig config = ConfigParser.parse(new JSONObject(
                "{\"networks\":[{\"name\":\"AppLovin\",\"settings\":{\"sdk_key\":\"k1\"},\"configuration\":{\"start_timeout\":5}},"
                        + "{\"settings\":{}}, 7],"
                        + "\"sdk_configuration\":{\"start_timeout\":9}}"));

        // The nameless object and the number 7 are both dropped without an exception.
        assertEquals(List.of("AppLovin", Network.FYBERMARKETPLACE.getCanonicalName()), names(config));
        assertEquals("k1", config.adapterConfigurations.get(0).getValue("sdk_key"));
        ValueProvider appLovin = config.networksConfiguration.get$fairbid_sdk_release("AppLovin");
        // The network's own start_timeout of 5 is used rather than the SDK-level 9.
        assertEquals(5L, (long) appLovin.<Long>get$fairbid_sdk_release("start_timeout"));
        // A value the network lacks comes from the SDK-level configuration.
        assertSame(config.sdkConfig.get$fairbid_sdk_release("banner"), appLovin.get$fairbid_sdk_release("banner"));
        assertEquals(9L, (long) config.sdkConfig.<Long>get$fairbid_sdk_release("start_timeout"));
        // With the keys absent, the report URL is null and the test suite popup is on.
        assertNull(config.reportActiveUserUrl);
        assertTrue(config.testSuitePopupEnabled);
    }

    @Test
    public void configWithoutNetworksHasNoAdapters() throws Exception {
        ConfigParser.FullConfig config = ConfigParser.parse(new JSONObject(
                "{\"report_active_user_url\":\"http://127.0.0.1/active\",\"test_suite_popup_enabled\":false}"));
        assertTrue(config.adapterConfigurations.isEmpty());
        assertEquals("http://127.0.0.1/active", config.reportActiveUserUrl);
        // Without sdk_configuration, the SDK-level lookup gives null rather than throwing.
        assertNull(config.sdkConfig.get$fairbid_sdk_release("start_timeout"));
        assertEquals(false, config.testSuitePopupEnabled);
    }
}
