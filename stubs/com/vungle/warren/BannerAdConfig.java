// Stand-in for the Vungle SDK (not served here): how a banner plays, with its size.
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
    private final AdConfig.AdSize adSize;

    public BannerAdConfig(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
