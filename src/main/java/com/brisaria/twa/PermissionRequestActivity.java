/*
 * Shows a consent screen where the user must tick the terms checkbox before going on, with a
 * separate data-collection checkbox. Each checkbox listener passes both current states to
 * updateAgreeButton, which enables and restyles the agree button. Clicking agree saves both
 * choices to PreferenceStore, opens LauncherActivity and closes this screen. onCreate must bind
 * the three view fields before the listeners are attached, since every handler reads them.
 */
package com.brisaria.twa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.brisaria.app2.LauncherActivity;
import com.brisaria.app2.R;

import preferences.PreferenceStore;
import resources.DrawableLoader;

public class PermissionRequestActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; the handlers below assume these are already set.
     */
    private Button agreeButton;
    private CheckBox termsCheckBox;
    private CheckBox collectionCheckBox;

    /**
     * Turns the two phrases inside the agreement text into tappable links that open a web page.
     * Both phrases must appear in the string resource exactly as spelled here, because each span
     * starts at the indexOf result and ends that many characters further on.
     */
    private void setupTermsText() {

        SpannableString ss =new SpannableString(getString(R.string.terms_and_conditions_agreement));
        int startIndex = getString(R.string.terms_and_conditions_agreement).indexOf("Privacy Policy");
        int startIndexTermsConditions = getString(R.string.terms_and_conditions_agreement).indexOf("Terms and Conditions");
        // Overriding updateDrawState replaces the default link look with the app's primary color
        // and an underline.
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i1 = new Intent("android.intent.action.VIEW", Uri.parse("https://rewards.example/policies/privacy-eu"));
                startActivity(i1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.freecash_primary));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i1 = new Intent("android.intent.action.VIEW", Uri.parse("https://rewards.example/policies/terms"));
                startActivity(i1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.freecash_primary));
                ds.setUnderlineText(true);
            }
        };
        // For example, "Privacy Policy" starting at index 20 gets a span from 20 to 34.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing when text is inserted at either
        // edge.
        ss.setSpan(privacyClick, startIndex, startIndex + String.valueOf("Privacy Policy").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(termsClick, startIndexTermsConditions, startIndexTermsConditions + String.valueOf("Terms and Conditions").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.tvTermsAndConditions);
        tv.setText(ss);
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each listener supplies its own new state and reads the other box, so the button reflects
     * both boxes.
     */
    private void onTermsChanged(CompoundButton buttonView, boolean isChecked) {
        updateAgreeButton(isChecked, collectionCheckBox.isChecked());
    }

    private void onCollectionChanged(CompoundButton buttonView, boolean isChecked) {
        updateAgreeButton(termsCheckBox.isChecked(), isChecked);
    }

    /**
     * Repeats the button's enabled rule as a guard. Data collection is saved as whatever the box
     * currently shows, true or false.
     */
    private void onAgreeClicked(View buttonView) {
        if (termsCheckBox.isChecked()) {
            PreferenceStore.getInstance(this).setTermsAccepted(true);
            PreferenceStore.getInstance(this).setDataCollectionAccepted(collectionCheckBox.isChecked());
            startActivity(new Intent(this, LauncherActivity.class));
            // Removes the consent screen, so pressing Back in the launcher does not return here.
            finish();
        }
    }

    /**
     * There are three outcomes. With both boxes ticked, the button is enabled in the primary
     * style. With only terms ticked, it stays enabled but gets the warning background. Otherwise
     * it is disabled with grey-blue text. For example, terms true and collection false takes the
     * second branch.
     */
    private void updateAgreeButton(boolean termsChecked, boolean dataCollectChecked) {

        if (termsChecked && dataCollectChecked) {
            agreeButton.setEnabled(true);
            agreeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_button_selector, null));
            agreeButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        } else if (termsChecked) {
            agreeButton.setEnabled(true);
            agreeButton.setBackground(DrawableLoader.getDrawable(this, R.drawable.warning_button_bg));
            agreeButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        } else {
            agreeButton.setEnabled(false);
            agreeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_button_selector, null));
            agreeButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey_blue, null));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);

        agreeButton = findViewById(R.id.bAgree);
        termsCheckBox = findViewById(R.id.cbTermsAndConditions);
        collectionCheckBox = findViewById(R.id.cbCollection);

        // The terms section is hidden only when the caller passes show_terms as false. A missing
        // extra defaults to showing it.
        if (!getIntent().getBooleanExtra("show_terms", true)) {
            findViewById(R.id.llTermsAndConditions).setVisibility(View.GONE);
        }

        // Until a checkbox changes, the button keeps the look and enabled state set in the layout.
        termsCheckBox.setOnCheckedChangeListener(this::onTermsChanged);
        collectionCheckBox.setOnCheckedChangeListener(this::onCollectionChanged);
        agreeButton.setOnClickListener(this::onAgreeClicked);
        setupTermsText();
    }

}
