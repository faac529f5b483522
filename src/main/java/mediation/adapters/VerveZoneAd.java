package mediation.adapters;

import android.content.Context;

/**
 * Adds no behaviour. All four arguments go straight to BaseVerveCachedAd.
 */
public final class VerveZoneAd extends BaseVerveCachedAd {

    public VerveZoneAd(VerveSdkApiWrapper verveSDKAPIWrapper, Context context, String zoneId, String adUnitId) {
        super(verveSDKAPIWrapper, context, zoneId, adUnitId);
    }
}
