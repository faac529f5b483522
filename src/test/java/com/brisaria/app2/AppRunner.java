/*
 * Drives the app end to end under Robolectric in one test. It starts local config and exchange
 * servers from src/test/resources/fairbid-config.json and points the ad SDK at them through system
 * properties. It then walks through the launcher, consent and web screens and prints each screen's
 * visible view tree. After the SDK has started its networks, it prints their status and the SDK's
 * popup, requests and shows ads, sends the app to the background and brings it back, then opens
 * the Test Suite and dumps the events the server received. Most waits poll the main looper and
 * sleep 20 ms, because work on other threads needs wall-clock time while the looper only moves
 * when told.
 */
package com.brisaria.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brisaria.stubs.ConfigServer;
import com.brisaria.stubs.ExchangeServer;
import com.brisaria.twa.PermissionRequestActivity;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.google.android.gms.ads.AdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.Arrays;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import mediation.adapters.AdEvents;
import mediation.adapters.AdNetworkSelection;
import mediation.adapters.AdapterStatus;
import mediation.adapters.EventId;
import mediation.adapters.ListenableFuture;
import mediation.adapters.PlacementFillRequest;
import mediation.adapters.ServiceLocator;

/**
 * The README's start command: launches the app under Robolectric as a user would, and prints what
 * each screen it reaches shows, then how the ad SDK started for each network it was configured
 * with (from the stand-in config server and src/test/resources/fairbid-config.json). Run with
 * `mvn -q test -Dtest=AppRunner`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * Prints the view and its descendants depth-first, two more spaces per level. A WebView shows
     * its last loaded URL, a text view shows its text and a (disabled) tag, and a check box adds
     * [x] or [ ]. An invisible or gone view's line is skipped, but its children are still visited,
     * so a visible child of a hidden parent still appears.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof WebView) {
            line += " loading " + shadowOf((WebView) view).getLastLoadedUrl();
        } else if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " (disabled)");
            if (view instanceof CheckBox) {
                line += ((CheckBox) view).isChecked() ? " [x]" : " [ ]";
            }
        }
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(line);
        }
        // WebView is a ViewGroup, but its children are internal to it, so the recursion stops
        // there.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Starts the activity that the given one opened, and prints its screen. */
    private static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the recorded intent, so each started activity can be
        // followed only once. If nothing was started, next is null and this line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible. The
        // screen is therefore laid out before it is printed, and an activity that finishes in
        // onCreate already reports isFinishing.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished at once)" : ""));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    /** Runs the main looper until the SDK has set off every configured network and none is still starting. */
    private static AdNetworkSelection awaitSdkStart() throws InterruptedException {
        // 500 rounds of idling plus a 20 ms sleep give the SDK about ten seconds of wall time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AdNetworkSelection analysis = ServiceLocator.INSTANCE.getAdapterStatusRepository().getMediationAnalysis();
            // A null analysis means the SDK has not yet built its network list. Any network whose
            // status message is still Starting keeps the loop going.
            if (analysis != null && analysis.relevantNetworks.stream().noneMatch(s -> s.getStatusMessage().equals("Starting"))) {
                return analysis;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the SDK did not finish starting");
    }

    /** Runs the main looper, its clock going along, until the condition holds, for ten seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Unlike awaitSdkStart, idleFor also moves the looper clock 20 ms each round, so delayed
        // posts such as refresh timers fire. 500 rounds give ten seconds of both looper time and
        // wall time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked again because the loop also stops after 500 rounds. Only if it
        // still fails is a timeout thrown.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Requests the placement's ad and prints what filled it (a fill of an earlier request may be
     * handed out again), or that nothing did.
     */
    private static PlacementFillRequest request(Constants.AdType adType, int placementId, String what) throws Exception {
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        // requestAd hands its fill future to the ad events on the caller's thread; the SDK's own
        // auto-requests come from its threads.
        AtomicReference<ListenableFuture<PlacementFillRequest>> request = new AtomicReference<>();
        Thread caller = Thread.currentThread();
        // The listener runs inline on whichever thread fires the event. Events with typeCode 0 are
        // cast to AdEvents.FutureEvent, and compareAndSet keeps only the first such future from
        // this thread.
        manager.adEvents.events.addListener(event -> {
            if (event.typeCode() == 0 && Thread.currentThread() == caller) {
                request.compareAndSet(null, ((AdEvents.FutureEvent) event).future);
            }
        }, Runnable::run);
        manager.requestAd(new MediationRequest(adType, placementId));
        // This depends on the future having been captured while requestAd ran; if it was not,
        // request.get() is null here.
        await(() -> request.get().isDone());
        // get() returns at once, because await has already seen the future complete.
        PlacementFillRequest fill = request.get().get();
        // A fill prints the winning network's name and its pricing value; otherwise "no fill" is
        // printed.
        System.out.println("  " + what + ": " + (fill.hasFilled() ? "filled by " + fill.networkResult.getNetworkModel().getName()
                + " at " + fill.networkResult.getPricingValue() : "no fill"));
        return fill;
    }

    /**
     * Shows the placements of the config: a banner that refreshes in its container, an interstitial
     * capped at two impressions, two interstitials and a rewarded ad whose ad units go to the stand-in
     * exchange; the exchange-won interstitial and rewarded ad are shown (the stand-in's ads are clicked,
     * the rewarded one completes), and the exchange's tracking URLs they call are printed.
     */
    private static ExchangeServer showAds(Activity activity) throws Exception {
        // The exchange server reads the same config file, and the property sends the SDK's
        // exchange requests to it. The property must be set before any ad is requested.
        ExchangeServer exchange = ExchangeServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        System.setProperty("fairbid.exchange.endpoint", exchange.getUrl());
        System.out.println("== Ads");
        // The banner is loaded into an off-screen FrameLayout. The waits below expect a wrapper
        // view as child 0 and the ad view as child 0 inside that wrapper.
        FrameLayout container = new FrameLayout(activity);
        MediationRequest banner = new MediationRequest(Constants.AdType.BANNER, 5001);
        banner.setInternalBannerOptions(new InternalBannerOptions());
        banner.getInternalBannerOptions().setContainer(container);
        ServiceLocator.INSTANCE.getBannerController().loadBanner(activity, banner);
        View shown = null;
        // There are three rounds. The first waits for any ad view, and each later round waits for
        // a different ad view object than before, which is how a refresh is detected. The identity
        // hashes in the output show whether the wrapper stayed the same while the ad view changed.
        for (int i = 0; i < 3; i++) {
            // The last view is copied into a local variable because the lambda needs an
            // effectively final value.
            View last = shown;
            await(() -> container.getChildCount() > 0 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0
                    && ((ViewGroup) container.getChildAt(0)).getChildAt(0) != last);
            shown = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            System.out.println("  banner 5001 " + (i == 0 ? "shows " : "refreshed, shows ") + shown.getClass().getSimpleName() + "@"
                    + Integer.toHexString(System.identityHashCode(shown)) + " in " + container.getChildAt(0).getClass().getSimpleName() + "@"
                    + Integer.toHexString(System.identityHashCode(container.getChildAt(0))));
        }
        ServiceLocator.INSTANCE.getBannerController().destroyBanner(5001);
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        // Makes three requests against placement 5002. Each fill is shown, and the loop waits
        // until the store counts i impressions, so every request after the first sees all earlier
        // impressions recorded.
        for (int i = 1; i <= 3; i++) {
            if (request(Constants.AdType.INTERSTITIAL, 5002, "interstitial 5002 (capped at 2 impressions an hour), request " + i).hasFilled()) {
                manager.showAd(Constants.AdType.INTERSTITIAL, 5002, null);
                // The lambda cannot capture the changing loop variable, so i is copied here.
                // countSince with 0 counts every stored impression of the placement.
                long impressions = i;
                await(() -> manager.impressionsStore.countSince("placement_id", 5002, 0) == impressions);
            }
        }
        // All three requests are made before anything is shown, so the fills for 5003 and 5005 are
        // waiting when showAd runs.
        request(Constants.AdType.INTERSTITIAL, 5003, "interstitial 5003 (waterfall 1.0, exchange bid 2.5)");
        request(Constants.AdType.INTERSTITIAL, 5004, "interstitial 5004 (waterfall 1.0, no exchange bid: 204)");
        request(Constants.AdType.REWARDED, 5005, "rewarded 5005 (waterfall 1.0, exchange bid 2.5)");
        manager.showAd(Constants.AdType.INTERSTITIAL, 5003, null);
        // The tracking-call count is cumulative. Two calls follow the interstitial, and the total
        // reaches five after the rewarded ad, so the rewarded show accounts for three.
        await(() -> exchange.getTrackingCalls().size() == 2);
        manager.showAd(Constants.AdType.REWARDED, 5005, null);
        await(() -> exchange.getTrackingCalls().size() == 5);
        System.out.println("  the exchange's tracking URLs called: " + exchange.getTrackingCalls());
        return exchange;
    }

    /** Prints the events the stand-in events server has received, and the active-user reports. */
    private static void printEvents(ConfigServer server) {
        System.out.println("== Events received by the stand-in events server");
        for (JSONObject event : server.getEvents()) {
            int code = event.optInt("event_id");
            // Maps the event's code to the EventId constant with the same code, or to ? when none
            // matches. Extras longer than 120 characters are cut to 120 and followed by an
            // ellipsis.
            String name = Arrays.stream(EventId.values()).filter(id -> id.code == code).findFirst().map(Enum::name).orElse("?");
            String extras = String.valueOf(event.optJSONObject("extras"));
            System.out.println("  " + code + " " + name + " " + (extras.length() > 120 ? extras.substring(0, 120) + "…" : extras));
        }
        for (JSONObject report : server.getActiveUserReports()) {
            System.out.println("  active-user report " + report);
        }
    }

    private static long count(ConfigServer server, EventId event) {
        // Counts every event received so far with this id. Callers compare against a count taken
        // earlier, so events from earlier steps do not satisfy a wait.
        return server.getEvents().stream().filter(e -> e.optInt("event_id") == event.code).count();
    }

    /**
     * Runs the main looper until the events server has more of the event than before, for 15
     * seconds at most; opens the full-screen ad activity a network SDK starts, as the system would.
     */
    private static void awaitEvent(ConfigServer server, Activity from, EventId event, long before) throws InterruptedException {
        // 750 rounds of 20 ms make 15 seconds. Unlike await, this loop ends without throwing when
        // time runs out.
        for (int i = 0; i < 750 && count(server, event) <= before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // peek leaves the intent in the queue, so other started activities stay there for
            // follow. Only a network's AdActivity intent is taken and built, because Robolectric
            // records startActivity calls without launching anything.
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && AdActivity.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildActivity(AdActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            }
            Thread.sleep(20);
        }
    }

    /** Requests and shows the placement's ad, and waits for its ad-transparency report and screenshot. */
    private static void showAd(ConfigServer server, Activity from, Constants.AdType adType, int placementId, EventId report) throws Exception {
        // The counts are taken before the request, so each wait looks only for events newer than
        // those already received.
        long fills = count(server, EventId.AD_REQUEST_FILL);
        long reports = count(server, report);
        long screenshots = count(server, EventId.SNOOPY_AD_SCREENSHOT);
        ServiceLocator.INSTANCE.getMediationManager().requestAd(new MediationRequest(adType, placementId));
        // The waits run in order: first a fill event, then the report event the caller names, then
        // a screenshot event.
        awaitEvent(server, from, EventId.AD_REQUEST_FILL, fills);
        ServiceLocator.INSTANCE.getMediationManager().showAd(adType, placementId, null);
        awaitEvent(server, from, report, reports);
        awaitEvent(server, from, EventId.SNOOPY_AD_SCREENSHOT, screenshots);
    }

    @Test
    public void run() throws Exception {
        // The server and both properties are in place before any activity is built, so the SDK,
        // which is started later from a screen, finds them.
        ConfigServer server = ConfigServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        System.setProperty("fairbid.config.url", server.getBaseUrl());
        System.setProperty("fairbid.events.url", server.getEventsUrl());
        System.out.println("== LauncherActivity (first run)");
        // On a first run no terms are stored, so the launcher opens the consent screen, and follow
        // starts and prints it.
        Activity consent = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        System.out.println("-- the user ticks both boxes and taps Agree");
        ((CheckBox) consent.findViewById(R.id.cbTermsAndConditions)).setChecked(true);
        ((CheckBox) consent.findViewById(R.id.cbCollection)).setChecked(true);
        // Agree stores the choices and opens the launcher again. The launcher now goes on to the
        // web screen, and follow reaches that screen next.
        consent.findViewById(R.id.bAgree).performClick();
        Activity launcher = follow(consent);
        Activity web = follow(launcher);
        System.out.println("== Ad SDK started with app id " + FairBid.getApiKey() + " (isStarted " + FairBid.isStarted() + ")");
        // The listeners are set before the SDK start is awaited, so every callback from the later
        // ad requests is printed.
        AdListenerPrinter.listen();
        for (AdapterStatus status : awaitSdkStart().relevantNetworks) {
            System.out.println("  " + status.name + ": " + status.getStatusMessage());
        }
        // Polls for up to 100 rounds, about two seconds, for the SDK's dialog. The latest dialog
        // stays null until the SDK shows one.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== Popup over the web screen: " + shadowOf(popup).getTitle() + ": " + shadowOf(popup).getMessage()
                + " [" + popup.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] [" + popup.getButton(DialogInterface.BUTTON_NEUTRAL).getText()
                + "] [" + popup.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        ExchangeServer exchange = showAds(web);
        System.out.println("-- the user leaves the web screen for longer than the config's session background timeout (1 s), then comes back");
        // A new WebActivity is built and paused so the app counts as in the background. Six
        // seconds of looper time and 2.1 seconds of wall time both exceed the 1 second timeout
        // named in the printout. After resume, the code waits up to 100 rounds for an active-user
        // report.
        ActivityController<WebActivity> away = Robolectric.buildActivity(WebActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(2100);
        away.resume();
        for (int i = 0; i < 100 && server.getActiveUserReports().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("-- the GAM interstitial (placement 6001) and the AppLovin rewarded ad (6002) are requested and shown");
        // The resumed activity is the one whose started intents awaitEvent watches for AdActivity.
        showAd(server, away.get(), Constants.AdType.INTERSTITIAL, 6001, EventId.SNOOPY_AD_IMPRESSION_METADATA);
        showAd(server, away.get(), Constants.AdType.REWARDED, 6002, EventId.SNOOPY_MISSING_METADATA);
        System.out.println("-- the user taps Open Test Suite");
        // The idle call lets the click's work post its startActivity before follow reads the
        // intent.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity testSuite = follow(web);
        // Advances the looper clock up to 500 times until the Test Suite's placements view exists.
        // This loop neither sleeps nor fails if the view never appears.
        for (int i = 0; i < 500 && testSuite.findViewById(com.fyber.fairbid.sdk.R.id.TestSuite_Placements) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("== TestSuiteActivity, main screen");
        print(testSuite.findViewById(com.fyber.fairbid.sdk.R.id.fragment_frame), "  ");
        printEvents(server);
        // Both servers are stopped before the final check, so a failing assertion does not leave
        // them running.
        exchange.stop();
        server.stop();
        // This check comes after all output, so the full printout is written before the run can
        // fail here.
        if (!(consent instanceof PermissionRequestActivity)) {
            throw new AssertionError("the first run did not reach the consent screen");
        }
    }
}
