/*
 * Gives each network its own shared-preferences file, named "fairbid." plus the network's
 * canonical name, and stores that network's test-mode flag in it.
 */
package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.mediation.Network;

public final class NetworkPreferences {
    public final SharedPreferences preferences;

    public NetworkPreferences(
            Network network,
            Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences preferences = context.getSharedPreferences("fairbid." + network.getCanonicalName(), 0);
        this.preferences = preferences;
    }

    public final void setTestModeEnabled(boolean enabled) {
        // apply writes to disk asynchronously, so the call returns before the value is persisted.
        // A read through the same preferences object still sees the new value at once.
        preferences.edit().putBoolean("test_mode_enabled", enabled).apply();
    }
}
