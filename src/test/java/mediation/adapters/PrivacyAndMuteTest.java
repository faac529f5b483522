/*
 * Stores GDPR and LGPD consent, a US privacy string and a mute before any adapter starts. It then
 * starts six adapters and reads fields of each network SDK through reflection to see that the
 * values arrived. The field helper reads a field declared on the given class, with a null owner
 * for static fields. The last check reads lgpd_flag from the privacy params that the events
 * pipeline builds.
 */
package mediation.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Privacy values and a mute stored before the start reach the network SDKs as the adapters start. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndMuteTest {

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones;
     * setAccessible allows private fields to be read.
     */
    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void storedPrivacyAndMuteReachTheNetworksAtStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the first start reads them.
        context.getSharedPreferences("mediation.privacy", Context.MODE_PRIVATE).edit()
                .putBoolean(PrivacyStore.KEY_GDPR_CONSENT, true).putBoolean(PrivacyStore.KEY_LGPD_CONSENT, true).commit();
        // The string goes under the key that the IAB US privacy standard names, in the default
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABUSPrivacy_String", "1YYN").commit();
        // The mute is set on the controller before the SDK starts.
        ServiceLocator.components.getMuteController().setMuted(true);

        // The first call starts the SDK; each later call only waits for its own adapter to start.
        SdkTestSupport.startedAdapter("fairbid-networks.json", "AppLovin");
        SdkTestSupport.startedAdapter("fairbid-networks.json", "Pangle");
        SdkTestSupport.startedAdapter("fairbid-networks.json", "Vungle");
        SdkTestSupport.startedAdapter("fairbid-networks.json", "GAM");
        SdkTestSupport.startedAdapter("fairbid-networks.json", "AdColony");
        SdkTestSupport.startedAdapter("fairbid-networks.json", "Meta");

        assertEquals(true, field(AppLovinPrivacySettings.class, null, "doNotSell"));
        assertEquals(true, field(AppLovinPrivacySettings.class, null, "hasUserConsent"));
        PAGConfig pangleConfig = (PAGConfig) field(PAGSdk.class, null, "config");
        // Pangle's config holds doNotSell as an int, here 1.
        assertEquals(1, field(PAGConfig.class, pangleConfig, "doNotSell"));
        // An opted-out user's data is processed by Meta under limited data use.
        assertArrayEquals(new String[] {"LDU"}, (String[]) field(AdSettings.class, null, "dataProcessingOptions"));
        assertEquals(Vungle.Consent.OPTED_OUT, field(Vungle.class, null, "ccpaStatus"));
        assertEquals(Vungle.Consent.OPTED_IN, field(Vungle.class, null, "consentStatus"));
        // AdColony takes the consent once its start has set its app options.
        assertEquals("1", ((Map<?, ?>) field(AdColonyAppOptions.class, AdColony.getAppOptions(), "consentStrings")).get("GDPR"));
        assertEquals(true, field(MobileAds.class, null, "appMuted"));
        // Read from the settings of AppLovinAdapter's SDK instance, not from a static field.
        assertEquals(true, field(com.applovin.sdk.AppLovinSdkSettings.class, AppLovinAdapter.sdkInstance.getSettings(), "muted"));
        // The events' privacy block carries the stored LGPD consent.
        assertEquals(true, ServiceLocator.components.getPipeline().privacyParamsFactory.build().toExtras().get("lgpd_flag"));
    }
}
