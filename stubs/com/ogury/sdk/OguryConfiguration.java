// Stand-in for the Ogury SDK (not served here): the start configuration, an asset key and monitoring info.
package com.ogury.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class OguryConfiguration {
    private final Context context;
    private final String assetKey;
    private final Map<String, String> monitoringInfo;

    private OguryConfiguration(Builder builder) {
        this.context = builder.context;
        this.assetKey = builder.assetKey;
        this.monitoringInfo = new HashMap<>(builder.monitoringInfo);
    }

    public static final class Builder {
        private final Context context;
        private final String assetKey;
        private final Map<String, String> monitoringInfo = new HashMap<>();

        public Builder(Context context, String assetKey) {
            this.context = context;
            this.assetKey = assetKey;
        }

        public Builder putMonitoringInfo(String key, String value) {
            monitoringInfo.put(key, value);
            return this;
        }

        public OguryConfiguration build() {
            return new OguryConfiguration(this);
        }
    }
}
