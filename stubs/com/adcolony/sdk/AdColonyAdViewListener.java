// Stand-in for the AdColony SDK (not served here): hears the request and the clicks of one banner view.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView adView);

    public void onRequestNotFilled(String zoneId) {
    }

    public void onClicked(AdColonyAdView adView) {
    }
}
