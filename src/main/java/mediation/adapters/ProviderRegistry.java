/*
 * Singleton MapProvider of cached ads: its defaults are the static active map and its items the
 * static registered map. Both maps keep insertion order and are shared by every instance.
 */
package mediation.adapters;

import java.util.LinkedHashMap;

public final class ProviderRegistry implements MapProvider<GenericCachedAd2<?>> {
    public static final ProviderRegistry INSTANCE = new ProviderRegistry();

    public static final LinkedHashMap registered = new LinkedHashMap();
    public static final LinkedHashMap active = new LinkedHashMap();

    @Override
    public final LinkedHashMap getDefaults() {
        return active;
    }

    @Override
    public final LinkedHashMap getItems() {
        return registered;
    }
}
