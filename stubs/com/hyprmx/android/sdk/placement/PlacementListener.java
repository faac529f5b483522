// Stand-in for the HyprMX SDK (not served here): what a placement reports about its load and show, on the main thread.
package com.hyprmx.android.sdk.placement;

public interface PlacementListener {
    void onAdLoaded(Placement placement);

    void onAdFailedToLoad(Placement placement);

    void onAdShown(Placement placement);

    void onAdClicked(Placement placement);

    void onAdClosed(Placement placement);

    void onAdShowFailed(Placement placement, String error);
}
