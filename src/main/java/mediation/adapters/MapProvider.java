package mediation.adapters;

import java.util.LinkedHashMap;

/**
 * @param <T> concrete ad type
 */
public interface MapProvider<T extends GenericCachedAd2<?>> {
    /**
     * LinkedHashMap keeps entries in insertion order for callers that iterate them.
     */
    LinkedHashMap getItems();

    LinkedHashMap getDefaults();
}
