/*
 * Answers every lookup, with or without a fallback argument, by returning the wrapped provider
 * object itself cast to the requested type; the key and fallback are ignored.
 */
package mediation.adapters;

public final class FallbackValueProvider extends ValueProvider {
    public final ValueProvider defaultValue;

    public FallbackValueProvider(ValueProvider valueProvider) {
        this.defaultValue = valueProvider;
    }

    @Override
    public final <T> T get$fairbid_sdk_release(String key, T t) {
        return (T) this.defaultValue;
    }

    @Override
    public final <T> T get$fairbid_sdk_release(String key) {
        return (T) this.defaultValue;
    }
}
