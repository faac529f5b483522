// Stand-in for the HyprMX SDK (not served here): a placement listener that is also told of the reward.
package com.hyprmx.android.sdk.placement;

public interface RewardedPlacementListener extends PlacementListener {
    void onAdRewarded(Placement placement);
}
