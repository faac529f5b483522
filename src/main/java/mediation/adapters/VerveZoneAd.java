package mediation.adapters;

import android.content.Context;

/**
 * Adds no behaviour. All four arguments go straight to VerveCachedAd.
 */
public final class VerveZoneAd extends VerveCachedAd {

    public VerveZoneAd(VerveSdkApiWrapper verveSDKAPIWrapper, Context context, String zoneId, String adUnitId) {
        super(verveSDKAPIWrapper, context, zoneId, adUnitId);
    }
}
