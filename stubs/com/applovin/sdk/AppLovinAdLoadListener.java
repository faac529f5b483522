// Stand-in for the AppLovin SDK (not served here): told on the main thread how a zone load ended.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void onAdLoaded(AppLovinAd ad);

    /**
     * @param errorCode one of {@link AppLovinErrorCodes}
     */
    void onAdLoadFailed(int errorCode);
}
