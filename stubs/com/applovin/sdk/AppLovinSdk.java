// Stand-in for the AppLovin SDK (not served here): one SDK instance per SDK key, ready as soon as it is obtained.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdk {
    public static final String VERSION = "12.1.0";

    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private final AppLovinSdkSettings settings;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    /**
     * The instance of the key; the first call for a key creates it with the given settings, later
     * calls return it unchanged.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk instance = INSTANCES.get(sdkKey);
        if (instance == null) {
            instance = new AppLovinSdk(settings);
            INSTANCES.put(sdkKey, instance);
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
