/*
 * Builds a configuration map keyed by the top-level names of a JSON object, turning each value
 * into an ad formats config. The given defaults provider is registered before any entry is read.
 * Any failure is rethrown unchanged as an unchecked throwable.
 */
package mediation.adapters;

import java.util.Iterator;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Configuration parameters read per key from a json object, with provided default values.
 */
public final class JsonConfigMap2 extends ValueProvider {

    public static final class Factory {

        public static JsonConfigMap2 create(JSONObject json, FallbackValueProvider defaults) {
            // Defaults are required, but the JSON may be null, which leaves the map empty.
            Intrinsics.checkNotNullParameter(defaults, "default");
            return new JsonConfigMap2(json, defaults);
        }

    }

    public JsonConfigMap2(JSONObject json, FallbackValueProvider defaults) {
        try {
            setDefaultValueProvider(defaults);
            if (json != null) {
                Iterator<String> keys = json.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Intrinsics.checkNotNullExpressionValue(key, "key");
                        // Every value must itself be a JSON object. A string or number under any
                        // key throws JSONException, which is rethrown below.
                        JSONObject jsonObject = json.getJSONObject(key);
                        put$fairbid_sdk_release(key, AdFormatsConfig.Factory.create(jsonObject));
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable propagates unchanged. The return type
        // exists only so callers can write throw in front of the call.
        throw (T) thrown;
    }
}
