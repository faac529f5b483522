// Stand-in for the Google Mobile Ads SDK (not served here): one ad request: an optional ad string (the markup of an ad won in an auction), the requesting agent and per-adapter extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NO_FILL = 3;

    final String adString;
    final String requestAgent;
    final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(Builder builder) {
        this.adString = builder.adString;
        this.requestAgent = builder.requestAgent;
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class Builder {
        private String adString;
        private String requestAgent;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        /** The extras meant for the given mediation adapter class; a later bundle for it replaces this one. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
