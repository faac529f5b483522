package com.brisaria.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisaria.twa.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app under Robolectric as a user would, and prints what
 * each screen it reaches shows. Run with `mvn -q test -Dtest=AppRunner`.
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

    @Test
    public void run() throws Exception {
        System.out.println("== LauncherActivity (first run)");
        Activity consent = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        System.out.println("-- the user ticks both boxes and taps Agree");
        ((CheckBox) consent.findViewById(R.id.cbTermsAndConditions)).setChecked(true);
        ((CheckBox) consent.findViewById(R.id.cbCollection)).setChecked(true);
        consent.findViewById(R.id.bAgree).performClick();
        Activity launcher = follow(consent);
        follow(launcher);
        if (!(consent instanceof PermissionRequestActivity)) {
            throw new AssertionError("the first run did not reach the consent screen");
        }
    }
}
