// Stand-in for the Meta Audience Network SDK (not served here): SDK initialisation; it stores a device hash, as the adapter's test mode reads it.
package com.facebook.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE);
        if (preferences.getString("deviceIdHash", null) == null) {
            preferences.edit().putString("deviceIdHash", UUID.randomUUID().toString()).apply();
        }
        initialized = true;
    }
}
