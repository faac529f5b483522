/*
 * Rewarded ad type for Verve that passes its arguments unchanged to RewardedAdWrapper.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import kotlin.jvm.internal.Intrinsics;

public final class VerveAd extends RewardedAdWrapper {
    public VerveAd(VerveSdkApiWrapper verveSdkWrapper, Context context, String zoneId, String markup, AdDisplay adDisplay) {
        // The superclass constructor runs before these null checks, so it receives the arguments
        // unchecked; markup is never checked and may be null.
        super(verveSdkWrapper, context, zoneId, markup, adDisplay);
        Intrinsics.checkNotNullParameter(verveSdkWrapper, "verveSDKAPIWrapper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    }
}
