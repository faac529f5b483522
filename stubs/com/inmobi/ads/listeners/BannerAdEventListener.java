// Stand-in for the InMobi SDK (not served here): what a banner reports, on the main thread; a listener overrides the events it needs.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiBanner;

public abstract class BannerAdEventListener {
    public void onAdLoaded(InMobiBanner ad) {
    }

    public void onAdFailedToLoad(InMobiBanner ad, String error) {
    }

    public void onAdImpression(InMobiBanner ad) {
    }

    public void onAdClicked(InMobiBanner ad) {
    }
}
