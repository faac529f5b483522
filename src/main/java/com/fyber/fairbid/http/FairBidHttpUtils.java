package com.fyber.fairbid.http;

import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP helpers: the app's cleartext policy and header maps.
 */
public final class FairBidHttpUtils {

    private FairBidHttpUtils() {
    }

    /**
     * Whether the app's network security policy allows plain http at all. Always true before
     * Android 6, which has no such policy.
     */
    public static boolean isCleartextPermitted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
        }
        return true;
    }

    /**
     * Whether the app's network security policy allows plain http to host. Falls back to the
     * app-wide answer before Android 7.
     */
    public static boolean isCleartextPermitted(String host) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(host);
        }
        return isCleartextPermitted();
    }

    /**
     * Joins each header's values with "," (the HTTP list form) into a map whose names ignore case,
     * as HTTP header names do (the status line's null name comes first). A null map gives an empty one.
     */
    public static Map<String, String> concatenateListIntoString(Map<String, ? extends List<String>> headers) {
        Map<String, String> joined = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        if (headers != null) {
            for (Map.Entry<String, ? extends List<String>> header : headers.entrySet()) {
                List<String> values = header.getValue();
                joined.put(header.getKey(), values != null ? TextUtils.join(",", values) : null);
            }
        }
        return joined;
    }
}
