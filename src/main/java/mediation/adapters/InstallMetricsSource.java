package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores when the SDK first started on this install, first started with this app version and
 * first started with this SDK version (epoch milliseconds, -1 while unknown). A new app or SDK
 * version found at construction clears the matching per-version timestamp, so it is set again.
 */
public final class InstallMetricsSource {
    public static final String PREFERENCES_NAME = "mediation.install_metrics";
    public static final String FIRST_SDK_START = "first_sdk_start_timestamp";
    public static final String FIRST_APP_VERSION_START = "first_app_version_start_timestamp";
    public static final String FIRST_SDK_VERSION_START = "first_sdk_version_start_timestamp";
    public static final String APP_VERSION = "app_version";
    public static final String SDK_VERSION = "sdk_version";

    public final SharedPreferences preferences;
    public final VersionInfo versionInfo;

    public InstallMetricsSource(Context context, VersionInfo versionInfo) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.versionInfo = versionInfo;
        SharedPreferences.Editor editor = preferences.edit();
        if (!versionInfo.getAppVersion().equals(preferences.getString(APP_VERSION, null))) {
            editor.putString(APP_VERSION, versionInfo.getAppVersion()).remove(FIRST_APP_VERSION_START);
        }
        if (!versionInfo.getFairBidSdkVersion().equals(preferences.getString(SDK_VERSION, null))) {
            editor.putString(SDK_VERSION, versionInfo.getFairBidSdkVersion()).remove(FIRST_SDK_VERSION_START);
        }
        editor.apply();
    }

    public final void setFirstSdkStartTimestamp(long timestamp) {
        preferences.edit().putLong(FIRST_SDK_START, timestamp).apply();
    }

    public final void setFirstAppVersionStartTimestamp(long timestamp) {
        preferences.edit().putLong(FIRST_APP_VERSION_START, timestamp).apply();
    }

    public final void setFirstSdkVersionStartTimestamp(long timestamp) {
        preferences.edit().putLong(FIRST_SDK_VERSION_START, timestamp).apply();
    }
}
