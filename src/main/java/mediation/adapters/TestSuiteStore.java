package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the Test Suite popup was dismissed for good. The choice is kept per app
 * version and SDK version, so an update of either shows the popup again.
 */
public final class TestSuiteStore {
    public final SharedPreferences preferences;

    public TestSuiteStore(Context context, VersionInfo versionInfo) {
        this.preferences = context.getSharedPreferences(
                "mediation.test_suite." + versionInfo.getAppVersion() + "." + versionInfo.getFairBidSdkVersion(),
                Context.MODE_PRIVATE);
    }

    /** The popup is not shown again for these versions. */
    public void markDisplayed() {
        preferences.edit().putBoolean("was_displayed", true).apply();
    }
}
