package com.fyber.fairbid.ads;

/**
 * The kind of placement an impression was shown in.
 */
public enum PlacementType {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
