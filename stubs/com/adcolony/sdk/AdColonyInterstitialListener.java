// Stand-in for the AdColony SDK (not served here): hears the request and the show of one full-screen ad.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial interstitial);

    public void onRequestNotFilled(String zoneId) {
    }

    public void onOpened(AdColonyInterstitial interstitial) {
    }

    public void onClicked(AdColonyInterstitial interstitial) {
    }

    public void onClosed(AdColonyInterstitial interstitial) {
    }
}
