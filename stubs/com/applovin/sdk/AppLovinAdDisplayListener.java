// Stand-in for the AppLovin SDK (not served here): told on the main thread when an ad opens and closes.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void onAdDisplayed(AppLovinAd ad);

    void onAdHidden(AppLovinAd ad);
}
