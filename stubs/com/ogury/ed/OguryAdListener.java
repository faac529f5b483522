// Stand-in for the Ogury SDK (not served here): the callbacks of one ad's load and show, delivered on the main thread.
package com.ogury.ed;

public interface OguryAdListener {
    void onAdLoaded();

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    /**
     * A load or a show failed.
     */
    void onAdError(OguryError error);
}
