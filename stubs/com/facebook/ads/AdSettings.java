// Stand-in for the Meta Audience Network SDK (not served here): test devices and data processing options.
package com.facebook.ads;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSettings {
    private static final Set<String> TEST_DEVICES = ConcurrentHashMap.newKeySet();
    private static volatile String[] dataProcessingOptions = new String[0];
    private static volatile int dataProcessingCountry;
    private static volatile int dataProcessingState;

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options.clone();
        dataProcessingCountry = country;
        dataProcessingState = state;
    }

    /** A null device hash is not added. */
    public static void addTestDevice(String deviceIdHash) {
        if (deviceIdHash != null) {
            TEST_DEVICES.add(deviceIdHash);
        }
    }

    public static void clearTestDevices() {
        TEST_DEVICES.clear();
    }

    /** Test mode is on while this device's hash is a test device. */
    public static boolean isTestMode(Context context) {
        String deviceIdHash = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE)
                .getString("deviceIdHash", null);
        return deviceIdHash != null && TEST_DEVICES.contains(deviceIdHash);
    }
}
