// Stand-in for the InMobi SDK (not served here): what a full-screen ad reports, on the main thread; a listener overrides the events it needs.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiInterstitial;

public abstract class InterstitialAdEventListener {
    public void onAdLoaded(InMobiInterstitial ad) {
    }

    public void onAdFailedToLoad(InMobiInterstitial ad, String error) {
    }

    public void onAdShown(InMobiInterstitial ad) {
    }

    public void onAdShowFailed(InMobiInterstitial ad) {
    }

    public void onAdImpression(InMobiInterstitial ad) {
    }

    public void onAdClicked(InMobiInterstitial ad) {
    }

    public void onAdRewarded(InMobiInterstitial ad) {
    }

    public void onAdClosed(InMobiInterstitial ad) {
    }
}
