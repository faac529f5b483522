package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

/**
 * An ad a network adapter has loaded and keeps until it is shown.
 */
public interface CachedAd {
    /**
     * Whether the ad can still be shown (not expired, not consumed).
     */
    boolean isAvailable();

    /**
     * Shows the ad. The returned AdDisplay reports the display outcome and the ad's life-cycle
     * events.
     */
    AdDisplay show();
}
