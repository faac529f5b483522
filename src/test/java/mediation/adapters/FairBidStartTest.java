package mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brisaria.app2.LauncherActivity;
import com.brisaria.stubs.ConfigServer;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import preferences.PreferenceStore;

/**
 * The SDK is one per process, so these run in name order: the failed starts first, then the start
 * from the app's launcher.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FairBidStartTest {

    private static final class StartResult implements FairBidListener {
        String failure;
        int failureCode;

        @Override
        public void mediationStarted() {
        }

        @Override
        public void mediationFailedToStart(String errorMessage, int errorCode) {
            failure = errorMessage;
            failureCode = errorCode;
        }

        @Override
        public void onNetworkStarted(MediatedNetwork network) {
        }

        @Override
        public void onNetworkFailedToStart(MediatedNetwork network, String errorMessage) {
        }
    }

    private static StartResult start(String appId) {
        StartResult result = new StartResult();
        FairBid.start(appId, Robolectric.buildActivity(Activity.class).setup().get(), result);
        return result;
    }

    @Test
    public void start1FailsWhenTheConfigCannotBeHad() throws Exception {
        ConfigServer closed = ConfigServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        closed.stop();
        System.setProperty("fairbid.config.url", closed.getBaseUrl());
        System.setProperty("fairbid.events.url", closed.getEventsUrl());
        StartResult noServer = start("109613");
        SdkTestSupport.await(() -> noServer.failure != null);
        assertEquals(Integer.MIN_VALUE, noServer.failureCode);
        assertFalse(FairBid.isStarted());

        // A failed start may be retried; an app id the server does not know fails as well.
        ConfigServer server = ConfigServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        System.setProperty("fairbid.config.url", server.getBaseUrl());
        System.setProperty("fairbid.events.url", server.getEventsUrl());
        try {
            start("4242");
            SdkTestSupport.await(() -> !FairBid.isStarted());
        } finally {
            server.stop();
        }
    }

    private static Map<String, String> networkStatuses() {
        AdNetworkSelection analysis = ServiceLocator.INSTANCE.getAdapterStatusRepository().getMediationAnalysis();
        Map<String, String> statuses = new HashMap<>();
        if (analysis != null) {
            for (AdapterStatus status : analysis.relevantNetworks) {
                statuses.put(status.name, status.getStatusMessage());
            }
        }
        return statuses;
    }

    @Test
    public void start2FromTheLauncherAfterConsentStartsTheConfiguredNetworks() throws Exception {
        ConfigServer server = ConfigServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        System.setProperty("fairbid.config.url", server.getBaseUrl());
        System.setProperty("fairbid.events.url", server.getEventsUrl());
        try {
            PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setTermsAccepted(true);
            Robolectric.buildActivity(LauncherActivity.class).setup();
            SdkTestSupport.await(() -> "Started".equals(networkStatuses().get("AppLovin")) && "Started".equals(networkStatuses().get("Unity Ads")));
        } finally {
            server.stop();
        }
        assertTrue(FairBid.isStarted());
        assertEquals("109613", FairBid.getApiKey());
        assertEquals(AdapterErrorCode.ADAPTER_NOT_FOUND.description, networkStatuses().get("PixelPop"));
    }
}
