package mediation.adapters;

import java.util.Collections;
import java.util.List;

/**
 * Collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A shared immutable empty list. */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}
