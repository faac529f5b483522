// Stand-in for the Google Mobile Ads SDK (not served here): hears what happens to a banner (AdView), on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
