/*
 * Builds a placement configuration map from a JSON object. Each top-level key maps to settings
 * parsed from its nested object against the given defaults, and the defaults also back lookups of
 * absent keys. A null JSON object yields a map with only that fallback.
 */
package mediation.adapters;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class JsonConfigMap extends ValueProvider {
    public final ScreenshotPlacements defaults;

    public JsonConfigMap(JSONObject jsonObj, ScreenshotPlacements defaults) {
        try {
            this.defaults = defaults;

            setDefaultValueProvider(new FallbackValueProvider(defaults));

            if (jsonObj != null) {
                Iterator<String> keysIterator = jsonObj.keys();
                if (keysIterator != null) {
                    while (keysIterator.hasNext()) {
                        final String key = keysIterator.next();
                        // Each value must itself be a JSON object; otherwise getJSONObject throws
                        // a JSONException, which leaves the constructor unchecked.
                        put$fairbid_sdk_release(key, ScreenshotPlacements.Factory.create(jsonObj.getJSONObject(key), this.defaults));
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Factory {
        public static JsonConfigMap create(JSONObject jsonObject, ScreenshotPlacements defaultScreenshotPlacements) {
            // Only the defaults must be non-null; a null JSON object is allowed.
            Intrinsics.checkNotNullParameter(defaultScreenshotPlacements, "default");
            return new JsonConfigMap(jsonObject, defaultScreenshotPlacements);
        }
    }
}
