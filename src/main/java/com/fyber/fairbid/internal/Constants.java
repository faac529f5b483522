package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.PlacementType;

/**
 * SDK-wide constants.
 */
public final class Constants {

    /**
     * The lowest Android API level the SDK runs on; below it the SDK stays disabled. It matches the
     * app's minSdkVersion, the lowest level the SDK is built for.
     */
    public static final int MINIMUM_SUPPORTED_SDK_VERSION = 21;

    private Constants() {
    }

    /**
     * The ad formats the SDK requests and shows. UNKNOWN stands for a format it cannot serve.
     */
    public enum AdType {
        BANNER,
        INTERSTITIAL,
        REWARDED,
        UNKNOWN;

        /**
         * The public placement type of this format, or null for UNKNOWN, which has none.
         */
        public PlacementType getPlacementType() {
            switch (this) {
                case BANNER:
                    return PlacementType.BANNER;
                case INTERSTITIAL:
                    return PlacementType.INTERSTITIAL;
                case REWARDED:
                    return PlacementType.REWARDED;
                default:
                    return null;
            }
        }
    }
}
