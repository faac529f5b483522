package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * The app's callbacks for banner placements. Placement ids are passed as decimal strings.
 */
public interface BannerListener {

    void onRequestStart(String placementId);

    void onLoad(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onError(String placementId, BannerError error);

    void onClick(String placementId);
}
