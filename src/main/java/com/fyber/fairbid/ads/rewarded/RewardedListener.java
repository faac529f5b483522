package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * The app's callbacks for rewarded placements. Placement ids are passed as decimal strings.
 */
public interface RewardedListener {

    void onRequestStart(String placementId);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onHide(String placementId);

    /**
     * Whether the user earned the reward of the ad that was shown.
     */
    void onCompletion(String placementId, boolean userRewarded);
}
