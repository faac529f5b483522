// Stand-in for the AppLovin SDK (not served here): one loaded ad of a zone.
package com.applovin.sdk;

public final class AppLovinAd {
    final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "AppLovinAd{zoneId=" + zoneId + "}";
    }
}
