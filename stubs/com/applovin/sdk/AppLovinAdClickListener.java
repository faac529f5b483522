// Stand-in for the AppLovin SDK (not served here): told on the main thread when a shown ad is clicked.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void onAdClicked(AppLovinAd ad);
}
