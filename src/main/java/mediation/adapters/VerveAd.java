package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

public final class VerveAd extends RewardedAdWrapper {
    /**
     * Java requires super() to run first, so these argument checks run after the superclass
     * constructor. markup is not checked.
     */
    public VerveAd(VerveSdkApiWrapper verveSdkWrapper, Context context, String zoneId, String markup, AdDisplay adDisplay) {
        super(verveSdkWrapper, context, zoneId, markup, adDisplay);
        t8.l_2.g(verveSdkWrapper, "verveSDKAPIWrapper");
        t8.l_2.g(context, "context");
        t8.l_2.g(zoneId, "zoneId");
        t8.l_2.g(adDisplay, "adDisplay");
    }
}
