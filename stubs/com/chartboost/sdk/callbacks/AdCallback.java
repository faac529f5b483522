// Stand-in for the Chartboost SDK (not served here): hears the cache and the show of one full-screen ad.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ShowError;

public interface AdCallback {
    /**
     * @param cacheError null when the ad was cached
     */
    void onAdLoaded(String location, CacheError cacheError);

    /**
     * @param showError null when the ad was shown
     */
    void onAdShown(String location, ShowError showError);

    void onAdClicked(String location);

    void onAdDismissed(String location);
}
