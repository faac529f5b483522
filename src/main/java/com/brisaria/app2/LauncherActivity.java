package com.brisaria.app2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisaria.twa.PermissionRequestActivity;
import com.fyber.FairBid;

import preferences.PreferenceStore;

/**
 * The app's start: the consent screen until the terms are accepted; after that it starts the ad
 * SDK and opens the web screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceStore.getInstance(this).isTermsAccepted()) {
            FairBid.start(getString(R.string.fairbid_app_id), this, null);
            startActivity(new Intent(this, WebActivity.class));
        } else {
            startActivity(new Intent(this, PermissionRequestActivity.class));
        }
        finish();
    }
}
