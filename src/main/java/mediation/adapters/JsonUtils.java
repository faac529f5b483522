package mediation.adapters;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns analytics event data into JSON.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Maps become objects and collections arrays, at any depth; an ExtrasProvider is written as its
     * extras and an enum as its name. A null value is kept as JSONObject.NULL, so its key stays.
     */
    public static JSONObject mapToJson(Map<String, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            json.put(entry.getKey(), toJsonValue(entry.getValue()));
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            return mapToJson((Map<String, ?>) value);
        }
        if (value instanceof ExtrasProvider) {
            return mapToJson(((ExtrasProvider) value).toExtras());
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                array.put(toJsonValue(element));
            }
            return array;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }
}
