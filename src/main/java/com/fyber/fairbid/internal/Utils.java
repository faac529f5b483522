package com.fyber.fairbid.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers: reflection look-ups for integrated network SDKs, JSON helpers, and facts about
 * the app and device.
 */
public final class Utils {

    /**
     * Result of a version comparison. The order is relied upon (TRUE, FALSE, UNDEFINED).
     */
    public enum VersionComparison {
        TRUE,
        FALSE,
        UNDEFINED
    }

    /**
     * The SDK's clock. Held as an object so that it can be handed to the parts that read the time.
     */
    public static final class ClockHelper {

        public ClockHelper() {
        }

        public static long getCurrentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public Utils() {
    }

    /**
     * Instance form of {@link #classExists(String)}.
     */
    public boolean _classExists(String className) {
        return classExists(className);
    }

    /**
     * Instance form of {@link #getValueWithoutInlining(String, String, String)}.
     */
    public String _getValueWithoutInlining(String className, String fieldName, String defaultValue) {
        return getValueWithoutInlining(className, fieldName, defaultValue);
    }

    /**
     * Whether the device is an Amazon one (Fire tablets and TV), whose apps come from Amazon's
     * store.
     */
    public boolean isRunningOnAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether the device looks like an emulator, judged from the build's identifiers.
     */
    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_gphone");
    }

    /**
     * Whether the class is on the class path. Used to find out which network SDKs are integrated.
     */
    public static Boolean classExists(String className) {
        try {
            Class.forName(className);
            return Boolean.TRUE;
        } catch (ClassNotFoundException | LinkageError e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Reads a static field at run time, as a string. A constant read this way is the one of the
     * SDK actually on the class path, not a copy inlined at compile time. Returns defaultValue when
     * the class or field is missing or the field is null.
     */
    public static String getValueWithoutInlining(String className, String fieldName, String defaultValue) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            Object value = field.get(null);
            return value != null ? String.valueOf(value) : defaultValue;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | LinkageError
                 | NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * The object under key, or an empty object when it is missing, not an object, or json is null.
     */
    public static JSONObject getJSONEntryOrEmpty(JSONObject json, String key) {
        JSONObject entry = json != null ? json.optJSONObject(key) : null;
        return entry != null ? entry : new JSONObject();
    }

    /**
     * The object indented by two spaces, or its plain form if that fails; "null" for null.
     */
    public static String safeJsonPrettyPrint(JSONObject json) {
        if (json == null) {
            return "null";
        }
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    /**
     * Copies the top-level entries of json into a map (nested objects and arrays stay as they
     * are). A null json gives an empty map.
     */
    public static Map<String, Object> createMapFromJsonObject(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    /**
     * Compares dotted numeric versions ("9.4.2" against "9.4"); missing parts count as 0. TRUE when
     * version is at least minimum, FALSE when below, UNDEFINED when either is empty or has a
     * non-numeric part.
     */
    public static VersionComparison isSemVersionEqualOrGreaterThan(String version, String minimum) {
        int[] actual = parseVersion(version);
        int[] required = parseVersion(minimum);
        if (actual == null || required == null) {
            return VersionComparison.UNDEFINED;
        }
        int length = Math.max(actual.length, required.length);
        for (int i = 0; i < length; i++) {
            int a = i < actual.length ? actual[i] : 0;
            int r = i < required.length ? required[i] : 0;
            if (a != r) {
                return a > r ? VersionComparison.TRUE : VersionComparison.FALSE;
            }
        }
        return VersionComparison.TRUE;
    }

    private static int[] parseVersion(String version) {
        if (version == null || version.trim().isEmpty()) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    /**
     * Whether the app is built debuggable.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The locale of the app's current configuration, or null if there is none.
     */
    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().isEmpty() ? null : configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * The app's label as shown in the launcher.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return String.valueOf(context.getApplicationInfo().loadLabel(packageManager));
    }

    /**
     * The country of the SIM card, else of the mobile network, as the lower-case ISO code the
     * platform reports; null or empty when neither is known.
     */
    public static String getCountryIso(Context context) {
        Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!(service instanceof TelephonyManager)) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) service;
        String iso = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = telephonyManager.getNetworkCountryIso();
        }
        return iso;
    }

    /**
     * Whether activityClass is declared in the app's manifest.
     */
    public static boolean activityExistsInPackage(Context context, Class<?> activityClass) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
