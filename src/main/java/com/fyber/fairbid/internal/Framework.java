package com.fyber.fairbid.internal;

/**
 * The app framework the SDK runs under, as reported by a plugin (for example "unity3d"). Null or
 * "native" means a plain Android app. The plugin sets these fields before the SDK starts.
 */
public final class Framework {

    public static volatile String framework;

    public static volatile String frameworkVersion;

    public static volatile String pluginVersion;

    private Framework() {
    }
}
