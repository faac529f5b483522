// Stand-in for the Amazon APS SDK (not served here): events of one full-screen ad, delivered on the main thread.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdOpen(View view);

    void onAdClicked(View view);

    /** The video of the ad was watched to its end (what a rewarded ad rewards). */
    void onVideoCompleted(View view);

    void onAdClosed(View view);
}
