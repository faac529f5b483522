// Stand-in for the Meta Audience Network SDK (not served here): events of an interstitial, including its display and dismissal.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
