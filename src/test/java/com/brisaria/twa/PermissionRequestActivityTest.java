/*
 * Robolectric tests of the consent screen. They check how the two check boxes set the Agree
 * button's enabled state, background colour and text colour. They also check that Agree saves both
 * choices and reopens the launcher, that the policy text's links start browser intents, and that
 * the show_terms extra hides the terms block. Each test builds a fresh activity from an intent and
 * inspects its views, shadows or the consent preferences file.
 */
package com.brisaria.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisaria.app2.LauncherActivity;
import com.brisaria.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /**
     * setup runs the activity through to resumed, so views and listeners are in place before a
     * test touches them.
     */
    private PermissionRequestActivity start(Intent intent) {
        return Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
    }

    /**
     * Applies the button's current drawable state to its background, then reads the colour of the
     * selected item. This works only when the background's current drawable is a GradientDrawable.
     */
    private static int colorOf(Drawable background, Button button) {
        background.setState(button.getDrawableState());
        return ((android.graphics.drawable.GradientDrawable) background.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void checkBoxesDriveTheAgreeButtonsThreeStates() {
        PermissionRequestActivity activity = start(new Intent());
        Button agree = activity.findViewById(R.id.bAgree);
        CheckBox terms = activity.findViewById(R.id.cbTermsAndConditions);
        CheckBox collection = activity.findViewById(R.id.cbCollection);
        // Walks three states. With no box checked, Agree is disabled. Terms alone enable it with
        // the warning colour, and both boxes give the primary colour. Unchecking terms disables it
        // again, with the disabled colour and grey-blue text.
        assertFalse(agree.isEnabled());

        terms.setChecked(true);
        assertTrue(agree.isEnabled());
        int warning = activity.getColor(R.color.warning_button);
        // The background colour comes from the drawable state rather than a plain colour, so it is
        // read through colorOf.
        assertEquals(warning, colorOf(agree.getBackground(), agree));
        assertEquals(activity.getColor(R.color.black), agree.getCurrentTextColor());

        collection.setChecked(true);
        assertTrue(agree.isEnabled());
        assertEquals(activity.getColor(R.color.primary_button_enabled), colorOf(agree.getBackground(), agree));
        assertEquals(activity.getColor(R.color.black), agree.getCurrentTextColor());

        terms.setChecked(false);
        assertFalse(agree.isEnabled());
        assertEquals(activity.getColor(R.color.primary_button_disabled), colorOf(agree.getBackground(), agree));
        assertEquals(activity.getColor(R.color.grey_blue), agree.getCurrentTextColor());
    }

    @Test
    public void agreeStoresBothChoicesAndOpensTheLauncher() {
        // Runs once with data collection refused and once with it accepted. Terms are checked both
        // times, since Agree is enabled only with terms.
        for (boolean dataCollection : new boolean[] {false, true}) {
            PermissionRequestActivity activity = start(new Intent());
            ((CheckBox) activity.findViewById(R.id.cbTermsAndConditions)).setChecked(true);
            ((CheckBox) activity.findViewById(R.id.cbCollection)).setChecked(dataCollection);
            activity.findViewById(R.id.bAgree).performClick();

            SharedPreferences consent = activity.getSharedPreferences("consent", Context.MODE_PRIVATE);
            assertTrue(consent.getBoolean("terms_accepted", false));
            // The default is the opposite of the expected value, so a missing key fails the check
            // instead of passing by default.
            assertEquals(dataCollection, consent.getBoolean("data_collection_accepted", !dataCollection));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void policyLinksOpenTheirAddressesInABrowser() {
        PermissionRequestActivity activity = start(new Intent());
        TextView text = activity.findViewById(R.id.tvTermsAndConditions);
        // Exactly two clickable spans are expected, and they are checked in span order against the
        // expected addresses.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] expected = {"https://rewards.example/policies/privacy-eu", "https://rewards.example/policies/terms"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            // Each link's click starts an ACTION_VIEW intent. Taking it here means the next link's
            // intent is the one read next.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(expected[i], browser.getDataString());
        }
    }

    @Test
    public void showTermsFalseHidesTheTermsBlock() {
        PermissionRequestActivity shown = start(new Intent());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.llTermsAndConditions).getVisibility());
        // With show_terms false, the terms block is GONE while the check box view itself still
        // reports VISIBLE. An intent without the extra shows the block.
        PermissionRequestActivity hidden = start(new Intent().putExtra("show_terms", false));
        assertEquals(View.GONE, hidden.findViewById(R.id.llTermsAndConditions).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.cbTermsAndConditions).getVisibility());
    }
}
