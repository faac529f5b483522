/*
 * Drives the SDK's Test Suite screens under Robolectric and checks what they show and request. The
 * recursive text search, the row lookups on whichever list is shown and the walk to the Level end
 * details screen are shared by the tests, which poll with await because screens change and
 * requests finish asynchronously. Name-ascending order puts the a1 test first, so it starts the
 * SDK from WebActivity and later tests reuse it through startedAdapter. The config and exchange
 * endpoints are process-wide system properties; tests that set the exchange endpoint clear it
 * after stopping their server.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisaria.app2.WebActivity;
import com.brisaria.stubs.ConfigServer;
import com.brisaria.stubs.ExchangeServer;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/** The SDK is one per process: the first test starts it as the app does, from its web screen. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "h1600dp")
public class TestSuiteTest {

    /**
     * Depth-first search of the view tree that stops at the first TextView whose text contains the
     * given part. It is a substring match, so "Level end" also matches a longer label, and an
     * EditText counts because it is a TextView.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        // Only ViewGroups are descended into; any other non-text view gives false.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the Test Suite on the started SDK, past its splash screen. */
    private static TestSuiteActivity openTestSuite() throws Exception {
        startedAdapter("fairbid-testsuite.json", "AppLovin");
        // Robolectric records started intents without launching them, so the launcher's Intent is
        // read back from the shadow and used to build TestSuiteActivity by hand.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TestSuiteLauncher.open(app, OpeningMethod.POPUP);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TestSuiteActivity testSuite = Robolectric.buildActivity(TestSuiteActivity.class, intent).setup().get();
        // The Placements entry appears only once the splash screen has given way to the main
        // screen.
        await(() -> testSuite.findViewById(R.id.TestSuite_Placements) != null);
        return testSuite;
    }

    /**
     * The placements screen has its own list id, and other list screens fall back to the standard
     * android.R.id.list; the result is null when neither is shown.
     */
    private static ListView shownList(Activity activity) {
        ListView list = activity.findViewById(R.id.placements_list);
        return list != null ? list : activity.findViewById(android.R.id.list);
    }

    /** The shown list's row whose item's text has the given part, or null while there is none. */
    private static View row(Activity activity, String itemText) {
        ListView list = shownList(activity);
        // ListView children are only the visible rows, so child i is matched against adapter
        // position firstVisible + i. The match uses the item's toString, for example "name=Level
        // end", not the row's displayed text. A null list ends the loop at once and gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(list.getFirstVisiblePosition() + i)).contains(itemText)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of the shown list whose item's text has the given part, once it is there. */
    private static void tapRow(Activity activity, String itemText) throws Exception {
        await(() -> row(activity, itemText) != null);
        // The list and row are looked up again after the wait, since the view tree can be rebuilt
        // while waiting.
        ListView list = shownList(activity);
        View row = row(activity, itemText);
        // The position comes from the row view itself, so the click reaches the same adapter item
        // that row matched.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The button of the shown list's row that shows the text. */
    private static View rowButton(Activity activity, String text, int button) {
        ListView list = shownList(activity);
        // Unlike row, the match here is on text displayed inside the row's views. This lets
        // network screens, whose rows show zone ids such as "zone-r", be matched, and each row's
        // request or show button be taken from that row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i).findViewById(button);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps Request on the details screen of Level end's variant, in a new Test Suite. */
    private static TestSuiteActivity requestLevelEnd(String variant) throws Exception {
        TestSuiteActivity testSuite = openTestSuite();
        // Moves from the main screen to the placements list, then to the variants of Level end,
        // then to the chosen variant's details. The result is returned right after Request is
        // tapped, without waiting for the request to finish.
        testSuite.findViewById(R.id.TestSuite_Placements).performClick();
        tapRow(testSuite, "name=Level end");
        // A missing request button together with the variant's name on screen means the variants
        // list is shown and no details screen is.
        await(() -> testSuite.findViewById(R.id.request_button) == null && shows(testSuite.findViewById(R.id.fragment_frame), variant));
        tapRow(testSuite, "name=" + variant);
        await(() -> testSuite.findViewById(R.id.request_button) != null);
        testSuite.findViewById(R.id.request_button).performClick();
        return testSuite;
    }

    @Test
    public void a1PopupAtStartCountsTheIssuesAndOpensTheTestSuiteUntilNotShownAgain() throws Exception {
        // The config server and its URL property must be in place before WebActivity is built,
        // because building it starts the SDK, which fetches its config from there.
        ConfigServer server = ConfigServer.start(Paths.get("src/test/resources/fairbid-testsuite.json"));
        System.setProperty("fairbid.config.url", server.getBaseUrl());
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        server.stop();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The popup's counts come from the served fairbid-testsuite.json.
        assertEquals("1 issues found in 4 networks.", shadowOf(popup).getMessage().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestSuiteActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // Later starts: "Don't show again" keeps the popup away.
        TestSuiteLauncher launcher = ServiceLocator.INSTANCE.getTestSuiteLauncher();
        launcher.showPopupIfNeeded(web, ServiceLocator.INSTANCE.getMediationConfig());
        // showPopupIfNeeded raises a new dialog, so the wait is for a dialog other than the first
        // popup.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != popup);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the reset, getLatestAlertDialog would still return the dismissed dialog, and the
        // null check below could not show that no popup was raised.
        ShadowAlertDialog.reset();
        launcher.showPopupIfNeeded(web, ServiceLocator.INSTANCE.getMediationConfig());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void opensOnTheStartedSdkAndListsItsPlacements() throws Exception {
        startedAdapter("fairbid-testsuite.json", "AppLovin");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TestSuiteLauncher.open(app, OpeningMethod.POPUP);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TestSuiteActivity.class.getName(), intent.getComponent().getClassName());
        // OpeningMethod.POPUP travels to the activity as the string extra "popup".
        assertEquals("popup", intent.getStringExtra("opening_method"));

        TestSuiteActivity testSuite = Robolectric.buildActivity(TestSuiteActivity.class, intent).setup().get();
        View content = testSuite.findViewById(R.id.fragment_frame);
        await(() -> testSuite.findViewById(R.id.TestSuite_Placements) != null);
        assertTrue(shows(content, "SDK version 3.41.0"));
        assertTrue(shows(content, "App ID: 109613"));

        testSuite.findViewById(R.id.TestSuite_Placements).performClick();
        await(() -> testSuite.findViewById(R.id.placements_list) != null && shows(content, "Level end"));
        assertTrue(testSuite.findViewById(R.id.placements_list) instanceof ListView);
    }

    @Test
    public void searchLeavesThePlacementTheWordMatches() throws Exception {
        TestSuiteActivity testSuite = openTestSuite();
        testSuite.findViewById(R.id.TestSuite_Placements).performClick();
        await(() -> testSuite.findViewById(R.id.placement_name_search) != null);
        ((EditText) testSuite.findViewById(R.id.placement_name_search)).setText("bonus");
        ListView list = testSuite.findViewById(R.id.placements_list);
        // The footer row stays.
        await(() -> list.getCount() == 2);
        assertTrue(String.valueOf(list.getItemAtPosition(0)).contains("name=Bonus"));
    }

    @Test
    public void requestFromVariantBUsesItsAdUnit() throws Exception {
        requestLevelEnd("Variant B");
        // The audit result is keyed by placement 3001 and ad type, and the future is null until
        // the request creates it, so the wait checks both that it exists and that it is done.
        await(() -> ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(3001, Constants.AdType.INTERSTITIAL) != null
                && ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(3001, Constants.AdType.INTERSTITIAL).isDone());
        PlacementFillRequest fill = ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(3001, Constants.AdType.INTERSTITIAL).get();
        // Priority 32 is the value expected for Variant B's ad unit in the test config.
        assertEquals(32, fill.adUnit.priority);
    }

    @Test
    public void detailsScreensShowAnAuctionFillAndBackClosesAShownMrecsOverlay() throws Exception {
        ExchangeServer exchange = ExchangeServer.start(Paths.get("src/test/resources/fairbid-testsuite.json"));
        // The exchange endpoint is set before the request so that Variant A's auction goes to this
        // server.
        System.setProperty("fairbid.exchange.endpoint", exchange.getUrl());
        TestSuiteActivity testSuite = requestLevelEnd("Variant A");
        await(() -> testSuite.findViewById(R.id.show_button).isEnabled());
        testSuite.findViewById(R.id.show_button).performClick();
        // The shown ad closes, and the screen can request again.
        await(() -> testSuite.findViewById(R.id.request_button).isEnabled() && !testSuite.findViewById(R.id.show_button).isEnabled());

        // A new Test Suite is opened so that the MREC details start from the main screen. The
        // presence of the destroy button marks the details screen of a banner-type placement.
        TestSuiteActivity again = openTestSuite();
        again.findViewById(R.id.TestSuite_Placements).performClick();
        tapRow(again, "name=Home MREC");
        await(() -> again.findViewById(R.id.destroy_button) != null);
        again.findViewById(R.id.show_button).performClick();
        // The destroy button becomes enabled once the MREC is on screen in its overlay.
        await(() -> again.findViewById(R.id.destroy_button).isEnabled());
        // Back on the shown MREC's overlay closes the overlay, not the screen.
        View overlay = again.findViewById(R.id.fb_mrec_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(again.isFinishing());
        again.findViewById(R.id.destroy_button).performClick();
        // Destroying the MREC makes Show available again.
        assertTrue(again.findViewById(R.id.show_button).isEnabled());

        // A banner placement without fill shows the no-fill box on each Show.
        TestSuiteActivity footer = openTestSuite();
        footer.findViewById(R.id.TestSuite_Placements).performClick();
        tapRow(footer, "name=Footer");
        await(() -> footer.findViewById(R.id.destroy_button) != null);
        // Two rounds check that the no-fill box comes back on a second Show, not only on the
        // first.
        for (int show = 0; show < 2; show++) {
            footer.findViewById(R.id.show_button).performClick();
            await(() -> footer.findViewById(R.id.show_button).isEnabled()
                    && footer.findViewById(R.id.auction_summary_no_fill_container).getVisibility() == View.VISIBLE);
        }
        exchange.stop();
        // The property is cleared so that tests later in name order do not reach the stopped
        // server.
        System.clearProperty("fairbid.exchange.endpoint");
    }

    @Test
    public void networkScreenSwitchesTestModeAndRequestsAndShowsAnInstance() throws Exception {
        // The returned adapter is kept to read its test-mode state after the switch is tapped.
        NetworkAdapter appLovin = startedAdapter("fairbid-testsuite.json", "AppLovin");
        TestSuiteActivity testSuite = openTestSuite();
        testSuite.findViewById(R.id.TestSuite_StatusFrame).performClick();
        tapRow(testSuite, "name=AppLovin");
        ViewGroup content = testSuite.findViewById(R.id.fragment_frame);
        await(() -> shows(content, "zone-a") && shows(content, "zone-b") && shows(content, "zone-r"));

        testSuite.findViewById(R.id.option_switch).performClick();
        // The wait holds until both the adapter's test-mode flag and the switch show the change.
        await(() -> appLovin.getTestModeInfo().getSecond() && ((Switch) testSuite.findViewById(R.id.option_switch)).isChecked());

        rowButton(testSuite, "zone-r", R.id.request).performClick();
        await(() -> rowButton(testSuite, "zone-r", R.id.show).isEnabled());
        // While a zone's ad is loaded its Request button stays disabled.
        assertFalse(rowButton(testSuite, "zone-r", R.id.request).isEnabled());
        rowButton(testSuite, "zone-r", R.id.show).performClick();
        await(() -> rowButton(testSuite, "zone-r", R.id.request).isEnabled() && !rowButton(testSuite, "zone-r", R.id.show).isEnabled());
        rowButton(testSuite, "nofill-r", R.id.request).performClick();
        // A failed fill is reported as a toast of the form "<zone>: no fill".
        await(() -> "nofill-r: no fill".equals(ShadowToast.getTextOfLatestToast()));

        // A programmatic row is requested through a test auction, which its network wins.
        ExchangeServer exchange = ExchangeServer.start(Paths.get("src/test/resources/fairbid-testsuite.json"));
        System.setProperty("fairbid.exchange.endpoint", exchange.getUrl());
        TestSuiteActivity inMobi = openTestSuite();
        inMobi.findViewById(R.id.TestSuite_StatusFrame).performClick();
        tapRow(inMobi, "name=InMobi");
        // The programmatic instance's row shows its id "4007", which is used to match its row
        // buttons.
        await(() -> shows(inMobi.findViewById(R.id.fragment_frame), "4007"));
        rowButton(inMobi, "4007", R.id.request).performClick();
        await(() -> rowButton(inMobi, "4007", R.id.show).isEnabled());
        rowButton(inMobi, "4007", R.id.show).performClick();
        await(() -> rowButton(inMobi, "4007", R.id.request).isEnabled() && !rowButton(inMobi, "4007", R.id.show).isEnabled());
        exchange.stop();
        System.clearProperty("fairbid.exchange.endpoint");
    }
}
