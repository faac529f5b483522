/*
 * Defines the analytics contract: logging events and user properties tagged with an origin string,
 * and registering a callback per origin that receives an int id with a Bundle.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface AnalyticsListener {
    @KeepForSdk
    void logEvent(String origin, String name, Bundle bundle);

    @KeepForSdk
    void setUserProperty(String origin, String name, Object value);

    @KeepForSdk
    Registration registerListener(String origin, Callback callback);

    @KeepForSdk
    public interface Callback {
        @KeepForSdk
        void onEvent(int id, Bundle bundle);
    }

    @KeepForSdk
    public interface Registration {
    }
}
