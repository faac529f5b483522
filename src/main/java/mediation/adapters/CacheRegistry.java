/*
 * A process-wide singleton that exposes two static insertion-ordered maps to MapProvider users.
 * getItems returns the primary map and getDefaults the secondary one, the same instances on every
 * call, so all callers share their contents.
 */
package mediation.adapters;

import java.util.LinkedHashMap;

public final class CacheRegistry implements MapProvider<HyprMXCachedInterstitialAd> {

    public static final LinkedHashMap primaryCache;

    public static final LinkedHashMap secondaryCache;

    public static final CacheRegistry INSTANCE = new CacheRegistry();

    @Override
    public final LinkedHashMap getItems() {
        return primaryCache;
    }

    @Override
    public final LinkedHashMap getDefaults() {
        return secondaryCache;
    }

    static {
        primaryCache = new LinkedHashMap();
        secondaryCache = new LinkedHashMap();
    }
}
