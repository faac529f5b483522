// Stand-in for the Unity Ads SDK (not served here): key/value settings handed to the SDK on commit.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaData {
    /** Every committed entry, the last value of a key winning. */
    private static final Map<String, Object> COMMITTED = new ConcurrentHashMap<>();

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        COMMITTED.putAll(entries);
    }
}
