package mediation.adapters;

import java.util.LinkedHashMap;

/**
 * The HyprMX banners fetched and not yet shown, by placement name; at most one per placement.
 */
public final class AdsCache {
    public static final AdsCache INSTANCE = new AdsCache();

    public static final LinkedHashMap<String, HyprMXCachedBannerAd> cachedAds = new LinkedHashMap<>();

    private AdsCache() {
    }
}
