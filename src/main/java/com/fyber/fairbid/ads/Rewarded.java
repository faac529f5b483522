package com.fyber.fairbid.ads;

import com.fyber.fairbid.internal.Constants;

/**
 * Public access to rewarded placements.
 */
public final class Rewarded {

    private Rewarded() {
    }

    /**
     * Impression data of the ad that is ready to show for this placement, or null when the
     * placement has no finished fill.
     */
    public static ImpressionData getImpressionData(String placementId) {
        return Interstitial.impressionDataFor(Constants.AdType.REWARDED, placementId);
    }
}
