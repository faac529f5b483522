// Stand-in for the Google Mobile Ads SDK (not served here): hears how the load of a full-screen ad ended, on the main thread.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
