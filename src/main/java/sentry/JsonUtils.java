/*
 * Helpers behind error reporting: recursive conversion of maps and collections to org.json values,
 * posting a serialized SentryRequest, null-or-empty checks, and sorting stack-frame classes into
 * app and external. An error report flows from sendErrorReport through postJson into an
 * HttpRequest, which NetworkClient sends asynchronously with LoggingNetworkCallback logging the
 * outcome.
 */
package sentry;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Each element is matched against types in a fixed order and nested maps and collections
     * recurse; anything unmatched is stored as its toString. For example [1, "a", {k=true}]
     * becomes [1,"a",{"k":true}]. A null element throws NullPointerException at toString.
     */
    static <T> JSONArray toJsonArray(Collection<T> collection) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            T next = it.next();
            if (next instanceof Map) {
                jSONArray.put(toJsonObject((Map) next));
            } else if (next instanceof Collection) {
                jSONArray.put(toJsonArray((Collection) next));
            } else if (next instanceof JsonConvertible) {
                jSONArray.put(((JsonConvertible) next).toJson());
            } else if (next instanceof JsonWritable) {
                jSONArray.put(((JsonWritable) next).toJson());
            } else if (next instanceof JSONObject) {
                jSONArray.put(next);
            } else if (next instanceof JSONArray) {
                jSONArray.put(next);
            } else if (next instanceof Integer) {
                jSONArray.put(((Integer) next).intValue());
            } else if (next instanceof Long) {
                jSONArray.put(((Long) next).longValue());
            } else if (next instanceof Boolean) {
                jSONArray.put(((Boolean) next).booleanValue());
            } else if (next instanceof Float) {
                jSONArray.put(((Float) next).floatValue());
            } else if (next instanceof Double) {
                jSONArray.put(((Double) next).doubleValue());
            } else {
                jSONArray.put(next.toString());
            }
        }
        return jSONArray;
    }

    /**
     * Any Exception from serializing or posting is swallowed, so reporting never throws back into
     * the logger.
     */
    static void sendErrorReport(SentryRequest sentryRequest) {
        try {
            JSONObject json = sentryRequest.toJson();
            HashMap hashMap = new HashMap(2);
            hashMap.put("Content-Type", "application/json");
            // Sent with no params, a JSON content type, no gzip header and asynchronously.
            postJson("https://prod.errors.example/v1/frontend-error/sentry", json, Collections.emptyMap(), hashMap, false, true);
        } catch (Exception e) {
        }
    }

    private static void postJson(String url, JSONObject jSONObject, Map<String, String> params, Map<String, String> headers, boolean gzip, boolean async) {
        // The whole JSON body is written to the debug log before sending.
        Log.d("SdkSentry", "HTTP POST " + url + " with JSON body " + jSONObject);
        HttpRequest httpRequest = new HttpRequest("POST", url, headers, params, jSONObject.toString());
        // gzip only adds the content-encoding header; the body passed in is the plain JSON string.
        if (gzip) {
            httpRequest.addGzipHeader();
        }
        try {
            // The synchronous path sends on the calling thread; either way, exceptions thrown
            // while starting the request are logged, not rethrown.
            if (!async) {
                NetworkClient.send(httpRequest);
            } else {
                NetworkClient.sendAsync(httpRequest, new LoggingNetworkCallback());
            }
        } catch (Exception e) {
            Log.e("SdkSentry", "Exception while making network request.", e);
        }
    }

    static boolean isBlank(String str) {
        // Whitespace such as " " is not blank here; only null and "" are.
        return str == null || str.isEmpty();
    }

    static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Keys are converted with toString. Values are matched in a fixed order, and anything
     * unmatched is stored as its toString. A null value throws NullPointerException.
     */
    static JSONObject toJsonObject(Map<?, ?> map) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = entry.getKey().toString();
            Object value = entry.getValue();
            if (value instanceof Map) {
                jSONObject.put(key, toJsonObject((Map) value));
            } else if (value instanceof List) {
                jSONObject.put(key, toJsonArray((List) value));
            } else if (value instanceof JsonConvertible) {
                jSONObject.put(key, ((JsonConvertible) value).toJson());
            } else if (value instanceof JsonWritable) {
                jSONObject.put(key, ((JsonWritable) value).toJson());
            } else if (value instanceof JSONObject) {
                jSONObject.put(key, value);
            } else if (value instanceof JSONArray) {
                jSONObject.put(key, value);
            } else if (value instanceof Integer) {
                jSONObject.put(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                jSONObject.put(key, ((Long) value).longValue());
            } else if (value instanceof Boolean) {
                jSONObject.put(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                jSONObject.put(key, ((Float) value).floatValue());
            } else if (value instanceof Double) {
                jSONObject.put(key, ((Double) value).doubleValue());
            } else {
                jSONObject.put(key, value.toString());
            }
        }
        return jSONObject;
    }

    // JDK and Android classes, and classes outside the app's process name, count as external
    public static boolean isExternalClass(String className) {
        String processName;
        // This is a plain prefix test, so names starting with "javax" or "androidx" also count as
        // external.
        if (className.startsWith("java") || className.startsWith("android")) {
            return true;
        }
        // API 28 and later use the public Application.getProcessName; older versions call
        // ActivityThread.currentProcessName by reflection. If that fails, the fallback "PID" plus
        // the pid rarely appears in a class name, so most classes become external.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            try {
                processName = (String) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName").invoke(null);
            } catch (Exception e) {
                processName = "PID" + android.os.Process.myPid();
            }
        }
        String packageName = null;
        if (processName != null) {
            // A process name such as "com.example.app:remote" gives the prefix "com.example.app";
            // an empty process name gives "", which every class name contains.
            String[] split = processName.split(":");
            if (split.length >= 1) {
                packageName = split[0];
            }
        }
        // With no process name, every class outside the java and android prefixes counts as
        // in-app.
        if (packageName == null) {
            return false;
        }
        // Uses substring containment, not a prefix match, so the package may appear anywhere in
        // the class name.
        if (!className.contains(packageName)) {
            return true;
        }
        return false;
    }

    static Pair<String, String> splitClassName(String className) {
        // For example "a.b.C" gives ("a.b", "C"), and a name with no dot gives ("", name).
        String[] split = className.split("\\.");
        String simpleName = split[split.length - 1];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length - 1; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(split[i]);
        }
        return new Pair<>(sb.toString(), simpleName);
    }
}
