// Stand-in for the AppLovin SDK (not served here): told on the main thread when a rewarded video stops playing.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void onVideoEnded(AppLovinAd ad, boolean fullyWatched);
}
