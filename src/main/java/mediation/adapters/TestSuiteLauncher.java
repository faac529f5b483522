/*
 * Decides whether to offer the FairBid Test Suite and how to open it. showPopupIfNeeded checks the
 * mediation analysis, the API key, the remote config and a stored display flag. It then posts a
 * three-button dialog to the UI thread, where a single click handler opens the suite, records the
 * popup as displayed, or just closes. open starts the activity only when the activity is declared
 * in the manifest and the SDK is started.
 */
package mediation.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.fyber.FairBid;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

public final class TestSuiteLauncher {
    public static final KProperty<?>[] properties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(TestSuiteLauncher.class, "testSuiteOpenedState", "getTestSuiteOpenedState()Z", 0))};
    /**
     * Receives each new opened-state value from testSuiteOpened. While it is null, changes are
     * ignored.
     */
    public Function1<? super Boolean, Unit> popupCallback;
    /**
     * Bus receiver that is removed from event 1 once the popup is clicked. If it is null, the
     * removal is skipped.
     */
    public Handler.Callback eventReceiver;
    public final VersionInfo appInfo;
    public final ChangeObservedProperty testSuiteOpened;

    /**
     * @param appInfo AppVersionInfo supplier
     */
    public TestSuiteLauncher(VersionInfo appInfo) {
        this.appInfo = appInfo;
        Delegates delegates = Delegates.INSTANCE;
        // Starts closed, so only later changes reach popupCallback.
        this.testSuiteOpened = new ChangeObservedProperty(Boolean.FALSE, this);
    }

    public static void showNotStartedToast(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Toast.makeText(
                activity,
                "You need to start the SDK before presenting the Test Suite",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Opens the Test Suite if its activity is declared in the manifest and the SDK is started.
     */
    public static void open(Activity activity, OpeningMethod openingMethod) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(openingMethod, "openingMethod");
        // The manifest is checked first: without the declared activity, the method only logs an
        // error, even when the SDK is started.
        if (Utils.activityExistsInPackage(activity, TestSuiteActivity.class)) {
            if (FairBid.isStarted()) {
                Intent intent = new Intent(activity, TestSuiteActivity.class);
                // Passes the opening method's value under opening_method, for example POPUP when
                // the suite is opened from the dialog.
                intent.putExtra("opening_method", openingMethod.value);
                activity.startActivity(intent);
                return;
            }
            Logger.warn("You need to start the SDK before presenting the Test Suite");
            // The toast is posted to the UI thread, so open does not itself have to run there.
            activity.runOnUiThread(() -> showNotStartedToast(activity));
            return;
        }
        Logger.error("You need to add the test activity manifest to your AndroidManifest.xml: <activity android:name=\"" + TestSuiteActivity.class.getName() + "\" />");
    }

    public static void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }

    public static void onPopupClick(TestSuiteLauncher testSuiteLauncher, Activity activity, TestSuiteStore tsStore, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(testSuiteLauncher, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(tsStore, "$tsStore");
        // Neutral is the dismiss-forever button and marks the popup as displayed in the store. The
        // negative button only closes the dialog.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            tsStore.markDisplayed();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            open(activity, OpeningMethod.POPUP);
        }
        // Whichever button is clicked, the dialog is dismissed and the event receiver is dropped.
        dialogInterface.dismiss();
        Handler.Callback callback = testSuiteLauncher.eventReceiver;
        if (callback != null) {
            EventBus.unregisterReceiver(1, callback);
        }
    }

    public final void showPopupIfNeeded(Activity activity, MediationConfig mediationConfig) {
        AdNetworkSelection mediationAnalysis = ServiceLocator.INSTANCE.getAdapterStatusRepository().getMediationAnalysis();
        // Without analysis results there are no issues to count, so the popup is skipped with a
        // warning.
        if (mediationAnalysis == null) {
            Logger.warn("TestSuiteUtils - unable to show the popup dialog: mediation analysis is null");
            return;
        }
        int countIssues = TestSuiteViewsKt.countIssues(mediationAnalysis);
        String apiKey = FairBid.getApiKey();
        // True when the key is non-null and non-empty.
        boolean hasApiKey = true ^ (apiKey == null || apiKey.length() == 0);
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        // A new store is created on each call; its preferences hold the was_displayed flag that is
        // read below.
        TestSuiteStore testSuiteStore = new TestSuiteStore(applicationContext, appInfo);
        // One listener serves all three buttons, and onPopupClick tells them apart by the which
        // code.
        DialogInterface.OnClickListener onClickListener = (dialogInterface, which) -> onPopupClick(this, activity, testSuiteStore, dialogInterface, which);

        boolean isEnabled = mediationConfig.isTestSuitePopupEnabled();
        Intrinsics.checkNotNullParameter(testSuiteStore, "tsStore");
        Intrinsics.checkNotNullParameter(activity, "context");
        // Shows the popup only when it is enabled, there is a problem (issues or no API key),
        // was_displayed is unset and AppVersions allows it. For example, 2 issues with a key still
        // shows the popup, while 0 issues with a key never does.
        if (isEnabled && (countIssues > 0 || !hasApiKey) && !testSuiteStore.preferences.getBoolean("was_displayed", false) && AppVersions.canShow(activity)) {
            String message = "";
            if (!hasApiKey) {
                // The missing-key note comes first, separated from the issue summary by a blank
                // line.
                message = activity.getString(R.string.fb_ts_plugin_issues_found) + "\n\n";
            }
            if (countIssues > 0) {
                // Formats the issue count against the number of relevant networks, for example 2
                // out of 5.
                message = message + activity.getString(R.string.fb_ts_popup_summary_mediation_issues_found, Integer.valueOf(countIssues), Integer.valueOf(mediationAnalysis.relevantNetworks.size()));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.fb_ts_popup_title).setMessage(message).setPositiveButton(R.string.fb_ts_popup_button_test_suite, onClickListener).setNeutralButton(R.string.fb_ts_popup_button_dismiss_forever, onClickListener).setNegativeButton(R.string.fb_ts_popup_button_dismiss, onClickListener);
            // Showing the dialog is posted to the UI thread, so the method can be called from
            // another thread.
            activity.runOnUiThread(() -> showDialog(builder));
        }
    }
}
