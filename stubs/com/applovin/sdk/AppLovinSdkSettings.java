// Stand-in for the AppLovin SDK (not served here): the settings an SDK instance runs with.
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdkSettings {
    private volatile boolean verboseLogging;
    private volatile boolean muted;
    private volatile List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTestDeviceAdvertisingIds(List<String> advertisingIds) {
        this.testDeviceAdvertisingIds = new ArrayList<>(advertisingIds);
    }
}
