package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

/**
 * Looks up the SDK-level configuration of an ad type.
 */
public final class AdTypeConfigs {

    private AdTypeConfigs() {
    }

    /**
     * @throws IllegalArgumentException for an ad type that has no configuration (UNKNOWN)
     */
    public static AdTypeConfig forAdType(Constants.AdType adType, AdTypeCaches sdkConfiguration) {
        switch (adType) {
            case BANNER:
                return sdkConfiguration.getBannerConfig();
            case INTERSTITIAL:
                return sdkConfiguration.getInterstitialConfig();
            case REWARDED:
                return sdkConfiguration.getRewardedConfig();
            default:
                throw new IllegalArgumentException("No configuration for ad type " + adType);
        }
    }
}
