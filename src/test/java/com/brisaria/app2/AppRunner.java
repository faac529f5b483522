package com.brisaria.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisaria.stubs.ConfigServer;
import com.brisaria.twa.PermissionRequestActivity;
import com.fyber.FairBid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import mediation.adapters.AdNetworkSelection;
import mediation.adapters.AdapterStatus;
import mediation.adapters.OpeningMethod;
import mediation.adapters.ServiceLocator;
import mediation.adapters.TestSuiteLauncher;

/**
 * The README's start command: launches the app under Robolectric as a user would, and prints what
 * each screen it reaches shows, then how the ad SDK started for each network it was configured
 * with (from the stand-in config server and src/test/resources/fairbid-config.json). Run with
 * `mvn -q test -Dtest=AppRunner`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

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
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Starts the activity that the given one opened, and prints its screen. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished at once)" : ""));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    /** Runs the main looper until the SDK has set off every configured network and none is still starting. */
    private static AdNetworkSelection awaitSdkStart() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AdNetworkSelection analysis = ServiceLocator.INSTANCE.getAdapterStatusRepository().getMediationAnalysis();
            if (analysis != null && analysis.relevantNetworks.stream().noneMatch(s -> s.getStatusMessage().equals("Starting"))) {
                return analysis;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the SDK did not finish starting");
    }

    @Test
    public void run() throws Exception {
        ConfigServer server = ConfigServer.start(Paths.get("src/test/resources/fairbid-config.json"));
        System.setProperty("fairbid.config.url", server.getBaseUrl());
        System.out.println("== LauncherActivity (first run)");
        Activity consent = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        System.out.println("-- the user ticks both boxes and taps Agree");
        ((CheckBox) consent.findViewById(R.id.cbTermsAndConditions)).setChecked(true);
        ((CheckBox) consent.findViewById(R.id.cbCollection)).setChecked(true);
        consent.findViewById(R.id.bAgree).performClick();
        Activity launcher = follow(consent);
        Activity web = follow(launcher);
        System.out.println("== Ad SDK started with app id " + FairBid.getApiKey() + " (isStarted " + FairBid.isStarted() + ")");
        AdListenerPrinter.listen();
        for (AdapterStatus status : awaitSdkStart().relevantNetworks) {
            System.out.println("  " + status.name + ": " + status.getStatusMessage());
        }
        server.stop();
        System.out.println("-- the Test Suite is opened");
        TestSuiteLauncher.open(web, OpeningMethod.POPUP);
        Activity testSuite = follow(web);
        for (int i = 0; i < 500 && testSuite.findViewById(com.fyber.fairbid.sdk.R.id.TestSuite_Placements) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("== TestSuiteActivity, main screen");
        print(testSuite.findViewById(com.fyber.fairbid.sdk.R.id.fragment_frame), "  ");
        if (!(consent instanceof PermissionRequestActivity)) {
            throw new AssertionError("the first run did not reach the consent screen");
        }
    }
}
