package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * The app's callbacks for interstitial placements. Placement ids are passed as decimal strings.
 */
public interface InterstitialListener {

    void onRequestStart(String placementId);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onHide(String placementId);
}
