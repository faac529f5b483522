/*
 * Robolectric tests for the app's own components. They cover how the launcher routes by stored
 * consent, the URL the web screen loads, the usage-stats screen's logged JSON, and the messaging
 * service's notification and token handling. Each test builds its component directly, then reads
 * results from shadows, the log or SharedPreferences.
 */
package com.brisaria.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.brisaria.twa.MyFirebaseMessagingService;
import com.brisaria.twa.PermissionRequestActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import preferences.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * Takes the launcher's recorded startActivity intent and returns its target class name. It
     * throws if the launcher started nothing.
     */
    private static String startedBy(LauncherActivity launcher) {
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensConsentFirstAndTheWebScreenAfterConsent() {
        // No terms are stored at this point, so the launcher routes to the consent screen and
        // finishes itself.
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(PermissionRequestActivity.class.getName(), startedBy(first));
        assertTrue(first.isFinishing());

        // Terms accepted is written through the same store the app uses. Data collection is left
        // unset, and the second launcher still routes to the web screen.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setTermsAccepted(true);
        LauncherActivity next = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(WebActivity.class.getName(), startedBy(next));
    }

    @Test
    public void webScreenLoadsTheWebApp() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is expected as the first child of the content frame.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals(activity.getString(R.string.web_app_url), shadowOf(webView).getLastLoadedUrl());
    }

    private static JSONArray loggedUsage() throws Exception {
        // Returns the first UsageStats log line that carries the JSON prefix, with the rest of the
        // line parsed as an array.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UsageStats")) {
            if (item.msg.startsWith("Usage Stats JSON: ")) {
                return new JSONArray(item.msg.substring("Usage Stats JSON: ".length()));
            }
        }
        throw new AssertionError("no usage stats logged");
    }

    @Test
    public void usageStatsLogsOneObjectPerAppAndFinishes() throws Exception {
        UsageStatsActivity none = Robolectric.buildActivity(UsageStatsActivity.class).setup().get();
        // With no usage stats registered the array is empty, and the screen still finishes.
        assertEquals(0, loggedUsage().length());
        assertTrue(none.isFinishing());

        // The log is cleared so that loggedUsage does not find the first run's line again.
        ShadowLog.clear();
        long now = System.currentTimeMillis();
        UsageStatsManager manager = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
        ShadowUsageStatsManager shadow = shadowOf(manager);
        for (String app : new String[] {"com.example.mail", "com.example.maps"}) {
            // Adds two daily entries, each an hour long, ending now, with 60,000 ms in the
            // foreground. The expected JSON therefore has two objects carrying those values.
            shadow.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(app).setFirstTimeStamp(now - 3_600_000L).setLastTimeStamp(now)
                    .setLastTimeUsed(now).setTotalTimeInForeground(60_000L).build());
        }
        Robolectric.buildActivity(UsageStatsActivity.class).setup();
        JSONArray usage = loggedUsage();
        assertEquals(2, usage.length());
        // The package names are compared as sets because the test does not fix the order of apps
        // in the array.
        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", "com.example.maps")),
                new HashSet<>(Arrays.asList(usage.getJSONObject(0).getString("packageName"), usage.getJSONObject(1).getString("packageName"))));
        assertEquals(60_000L, usage.getJSONObject(0).getLong("totalUsageTime"));
        // Timestamps are expected as local-time strings in this pattern. For example,
        // firstTimeStamp is now minus 3,600,000 ms, one hour earlier.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        assertEquals(format.format(now - 3_600_000L), usage.getJSONObject(0).getString("firstTimeStamp"));
        assertEquals(format.format(now), usage.getJSONObject(0).getString("lastTimeStamp"));
        assertEquals(format.format(now), usage.getJSONObject(0).getString("lastTimeUsed"));
    }

    @Test
    public void pushMessagePostsANotificationAndANewTokenReachesAdjustAndCleverTap() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("title", "Reward ready");
        data.putString("text", "Your points arrived");
        // A data-only message with title and text keys posts exactly one notification carrying
        // both values.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Reward ready", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your points arrived", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The new token is written to two separate preference files, each under its own key.
        service.onNewToken("token-1");
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("token-1", app.getSharedPreferences("adjust", Context.MODE_PRIVATE).getString("push_token", null));
        assertEquals("token-1", app.getSharedPreferences("clevertap", Context.MODE_PRIVATE).getString("fcm_token", null));
    }
}
