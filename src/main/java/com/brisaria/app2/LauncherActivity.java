package com.brisaria.app2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisaria.twa.PermissionRequestActivity;

import preferences.PreferenceStore;

/**
 * The app's start: the consent screen until the terms are accepted; after that the web screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceStore.getInstance(this).isTermsAccepted()) {
            startActivity(new Intent(this, WebActivity.class));
        } else {
            startActivity(new Intent(this, PermissionRequestActivity.class));
        }
        finish();
    }
}
