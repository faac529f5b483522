// Stand-in for the Ogury SDK (not served here): the listener of an interstitial ad.
package com.ogury.ed;

public interface OguryInterstitialAdListener extends OguryAdListener {
}
