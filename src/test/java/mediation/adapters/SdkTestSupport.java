package mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.brisaria.stubs.ConfigServer;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.google.android.gms.ads.AdActivity;
import com.vungle.warren.ui.VungleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starting the SDK on the stand-in config server, and fetching and showing through its adapters. */
final class SdkTestSupport {

    /** The stand-in config and events server of the SDK started in this process. */
    static ConfigServer server;
    /**
     * The instrumentation of the test that started the SDK: what a network SDK starts from the
     * SDK's application context (Vungle its VungleActivity) is recorded there, also in later tests.
     */
    private static Instrumentation sdkInstrumentation;

    private SdkTestSupport() {
    }

    /**
     * Runs the main looper, its clock going along, until the condition holds, for twenty seconds at
     * most; opens the full-screen ad activity that an ad SDK stand-in starts (AdActivity, VungleActivity),
     * as the system would.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
            Intent next = application.peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(AdActivity.class.getName())) {
                Robolectric.buildActivity(AdActivity.class, application.getNextStartedActivity()).setup();
            }
            List<Intent> fromSdkContext = sdkInstrumentation != null
                    ? ReflectionHelpers.getField(Shadow.extract(sdkInstrumentation), "startedActivities") : List.of();
            if (!fromSdkContext.isEmpty() && fromSdkContext.get(0).getComponent() != null
                    && fromSdkContext.get(0).getComponent().getClassName().equals(VungleActivity.class.getName())) {
                Robolectric.buildActivity(VungleActivity.class, fromSdkContext.remove(0)).setup();
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the SDK (once per process) with the apps of the config file, and waits for the network to start. */
    static NetworkAdapter startedAdapter(String configFile, String network) throws Exception {
        if (!FairBid.isStarted()) {
            server = ConfigServer.start(Paths.get("src/test/resources", configFile));
            sdkInstrumentation = ShadowInstrumentation.getInstrumentation();
            System.setProperty("fairbid.config.url", server.getBaseUrl());
            System.setProperty("fairbid.events.url", server.getEventsUrl());
            FairBid.start("109613", Robolectric.buildActivity(Activity.class).setup().get(), null);
            await(() -> ServiceLocator.INSTANCE.getAdapterStatusRepository().getReady().isDone());
        } else {
            // Each test has an application of its own: the SDK's ads show over an activity of this one.
            FairBid.start("109613", Robolectric.buildActivity(Activity.class).setup().get(), null);
        }
        NetworkAdapter adapter = ServiceLocator.INSTANCE.getAdapterPool().getAdapter(network, true);
        await(() -> adapter.getAdapterStarted().isDone());
        assertTrue(network + " started", adapter.getAdapterStarted().get());
        return adapter;
    }

    static FetchResult fetch(NetworkAdapter adapter, Constants.AdType adType, String instanceId) throws Exception {
        FetchOptions.Builder builder = new FetchOptions.Builder(adapter.getCanonicalName(), adType,
                ServiceLocator.INSTANCE.getDisplayHelper());
        builder.networkInstanceId = instanceId;
        SettableFuture<FetchResult> future = adapter.fetch(new FetchOptions(builder, null)).future;
        await(future::isDone);
        return future.get();
    }

    /**
     * Fetches and shows an interstitial and a rewarded ad (each shows once), fetches a banner where
     * the network has banners, and gets a no-fill for an instance that has no ad.
     */
    static void fetchesAndShowsItsAds(NetworkAdapter adapter, String instanceId) throws Exception {
        fetchesAndShowsItsAds(adapter, instanceId, "nofill-" + instanceId);
    }

    static void fetchesAndShowsItsAds(NetworkAdapter adapter, String instanceId, String noFillId) throws Exception {
        for (Constants.AdType adType : new Constants.AdType[] {Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED}) {
            assertTrue(adType + " fetch", fetch(adapter, adType, instanceId).isSuccess());
            AdDisplay display = adapter.show(adType, instanceId, null);
            await(display.closeListener::isDone);
            assertTrue(display.displayEventStream.getFirstEventFuture().get().isSuccess());
            if (adType == Constants.AdType.REWARDED) {
                assertTrue(display.rewardListener.get());
            }
            assertFalse(adapter.show(adType, instanceId, null).displayEventStream.getFirstEventFuture().get().isSuccess());
        }
        boolean banners = adapter.getAllAdTypeCapabilities().contains(Constants.AdType.BANNER);
        assertEquals("banner fetch", banners, fetch(adapter, Constants.AdType.BANNER, instanceId).isSuccess());
        assertEquals(RequestFailure.NO_FILL,
                fetch(adapter, Constants.AdType.INTERSTITIAL, noFillId).getFetchFailure().getErrorType());
    }
}
