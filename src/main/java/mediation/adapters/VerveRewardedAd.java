/*
 * Verve rewarded ad that passes its SDK wrapper, context, zone id and display to
 * RewardedAdWrapper, with null as the fourth argument.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

public final class VerveRewardedAd extends RewardedAdWrapper {

    public VerveRewardedAd(VerveSdkApiWrapper verveSDKAPIWrapper, Context context, String zoneId, AdDisplay adDisplay) {
        super(verveSDKAPIWrapper, context, zoneId, null, adDisplay);

    }
}
