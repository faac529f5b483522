// Stand-in for the Chartboost SDK (not served here): an interstitial of one location.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;

public final class Interstitial extends FullscreenAd {
    /**
     * @param mediation who mediates the ad; unused here
     */
    public Interstitial(String location, InterstitialCallback callback, Object mediation) {
        super(location, callback);
    }
}
