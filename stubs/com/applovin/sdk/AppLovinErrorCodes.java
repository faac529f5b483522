// Stand-in for the AppLovin SDK (not served here): error codes handed to AppLovinAdLoadListener.onAdLoadFailed.
package com.applovin.sdk;

public final class AppLovinErrorCodes {
    /** The zone has no ad to serve (an empty zone id, or one starting with "nofill"). */
    public static final int NO_FILL = 204;

    private AppLovinErrorCodes() {
    }
}
