package mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brisaria.app2.LauncherActivity;
import com.brisaria.stubs.ConfigServer;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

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
import java.util.function.BooleanSupplier;

import preferences.PreferenceStore;

/**
 * The SDK is one per process, so these run in name order: the failed starts first, then the start
 * from the app's launcher, then the adapters of the started SDK.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FairBidStartTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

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
        StartResult noServer = start("109613");
        await(() -> noServer.failure != null);
        assertEquals(Integer.MIN_VALUE, noServer.failureCode);
        assertFalse(FairBid.isStarted());

        // A failed start may be retried; an app id the server does not know fails as well.
        ConfigServer server = ConfigServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        System.setProperty("fairbid.config.url", server.getBaseUrl());
        try {
            start("4242");
            await(() -> !FairBid.isStarted());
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
        try {
            PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setTermsAccepted(true);
            Robolectric.buildActivity(LauncherActivity.class).setup();
            await(() -> "Started".equals(networkStatuses().get("AppLovin")) && "Started".equals(networkStatuses().get("Unity Ads")));
        } finally {
            server.stop();
        }
        assertTrue(FairBid.isStarted());
        assertEquals("109613", FairBid.getApiKey());
        assertEquals(AdapterErrorCode.ADAPTER_NOT_FOUND.description, networkStatuses().get("PixelPop"));
    }

    private static NetworkAdapter adapter(String name) {
        return ServiceLocator.INSTANCE.getAdapterPool().getAdapter(name, true);
    }

    private static FetchResult fetch(NetworkAdapter adapter, Constants.AdType adType, String instanceId) throws Exception {
        FetchOptions.Builder builder = new FetchOptions.Builder(adapter.getCanonicalName(), adType,
                ServiceLocator.INSTANCE.getDisplayHelper());
        builder.networkInstanceId = instanceId;
        SettableFuture<FetchResult> future = adapter.fetch(new FetchOptions(builder, null)).future;
        await(future::isDone);
        return future.get();
    }

    /** Fetches and shows an interstitial and a rewarded ad, and fetches a banner. */
    private static void fetchesAndShowsItsAds(String network, String instanceId) throws Exception {
        NetworkAdapter adapter = adapter(network);
        for (Constants.AdType adType : new Constants.AdType[] {Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED}) {
            assertTrue(adType + " fetch", fetch(adapter, adType, instanceId).isSuccess());
            AdDisplay display = adapter.show(adType, instanceId, null);
            await(display.closeListener::isDone);
            assertTrue(display.displayEventStream.getFirstEventFuture().get().isSuccess());
            if (adType == Constants.AdType.REWARDED) {
                assertTrue(display.rewardListener.get());
            }
            // The ad was used up by the show.
            DisplayResult again = adapter.show(adType, instanceId, null).displayEventStream.getFirstEventFuture().get();
            assertFalse(again.isSuccess());
        }
        assertTrue("banner fetch", fetch(adapter, Constants.AdType.BANNER, instanceId).isSuccess());
        assertEquals(RequestFailure.NO_FILL, fetch(adapter, Constants.AdType.INTERSTITIAL, "nofill-7").getFetchFailure().getErrorType());
    }

    @Test
    public void start3AppLovinFetchesAndShowsItsAds() throws Exception {
        fetchesAndShowsItsAds("AppLovin", "zone-7");
    }

    @Test
    public void start4UnityAdsFetchesAndShowsItsAds() throws Exception {
        fetchesAndShowsItsAds("UnityAds", "placement-7");
    }
}
