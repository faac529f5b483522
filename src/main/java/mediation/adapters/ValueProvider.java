/*
 * Key-value store with an optional parent provider. A lookup checks the local map first, then
 * walks up the parent chain, and only then uses the caller's default. setDefaultValueProvider
 * links a parent and refuses any link that would close a cycle, which keeps the recursive lookups
 * finite.
 */
package mediation.adapters;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Provides values from a map. Values that are not present
 * in this provider are taken from the default provider chain.
 */
public abstract class ValueProvider {

    public final HashMap<String, Object> values = new HashMap();
    public ValueProvider parent;

    /**
     * Checks ancestors only, not this provider itself. Example: with C's parent B and B's parent
     * A, C.chainContains(A) is true and A.chainContains(C) is false.
     */
    public final boolean chainContains(ValueProvider otherProvider) {
        if (parent != null) {
            return parent == otherProvider ? true : parent.chainContains(otherProvider);
        }
        return false;
    }

    /**
     * Gets the value for the key, falling back to the default provider chain.
     */
    public <T>T get$fairbid_sdk_release(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return get$fairbid_sdk_release(key, null);
    }

    public final void put$fairbid_sdk_release(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        values.put(key, value);
    }

    public final void setDefaultValueProvider(ValueProvider defaultValueProvider) throws CyclicProviderException {
        Intrinsics.checkNotNullParameter(defaultValueProvider, "defaultValueProvider");
        // Example: once A is B's parent, calling A.setDefaultValueProvider(B) throws, because B's
        // chain already contains A.
        if (defaultValueProvider.chainContains(this)) {
            throw new CyclicProviderException();
        }
        this.parent = defaultValueProvider;
    }

    public <T> T get$fairbid_sdk_release(String key, T defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A key stored with a null value counts as missing, so the lookup falls through to the
        // parent.
        T result = (T) values.get(key);

         if (result == null) {
             Object parentValue = null;
             if (parent != null) {
                 // The parent is asked without the default, so the caller's default is used only
                 // when no provider in the chain has a value.
                 parentValue = parent.get$fairbid_sdk_release(key);
             }
            result = (T) (parentValue != null ? parentValue : defaultValue);
        }
        return result;
    }

    public static final class CyclicProviderException extends Throwable {}
}
