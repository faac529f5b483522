package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.internal.Constants;

import mediation.adapters.ServiceLocator;

/**
 * Public access to rewarded placements.
 */
public final class Rewarded {

    private Rewarded() {
    }

    /** The listener that hears of the rewarded placements' requests, shows and rewards; null for none. */
    public static void setRewardedListener(RewardedListener listener) {
        ServiceLocator.INSTANCE.getListenerHandler().rewardedListenerRef.set(listener);
    }

    /**
     * Impression data of the ad that is ready to show for this placement, or null when the
     * placement has no finished fill.
     */
    public static ImpressionData getImpressionData(String placementId) {
        return Interstitial.impressionDataFor(Constants.AdType.REWARDED, placementId);
    }
}
