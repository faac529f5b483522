package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

import org.json.JSONObject;

/**
 * One network's settings from the SDK config: an {@link AdFormatConfigs} per ad format, keyed by
 * the ad type's enum name (INTERSTITIAL, REWARDED, BANNER), and its "start_timeout" when given.
 */
public final class NetworkConfig extends ValueProvider {

    public static final class Factory {

        private Factory() {
        }

        /**
         * Builds the settings from the network's "configuration" object.
         */
        public static NetworkConfig create(JSONObject configuration) {
            JSONObject json = configuration == null ? new JSONObject() : configuration;
            NetworkConfig networkConfig = new NetworkConfig();
            networkConfig.put$fairbid_sdk_release(Constants.AdType.INTERSTITIAL.name(),
                    AdFormatConfigs.Companion.fromJson(json.optJSONObject("interstitial")));
            networkConfig.put$fairbid_sdk_release(Constants.AdType.REWARDED.name(),
                    AdFormatConfigs.Companion.fromJson(json.optJSONObject("rewarded")));
            networkConfig.put$fairbid_sdk_release(Constants.AdType.BANNER.name(),
                    AdFormatConfigs.Companion.fromJson(json.optJSONObject("banner")));
            if (json.has("start_timeout")) {
                networkConfig.put$fairbid_sdk_release("start_timeout", json.optLong("start_timeout"));
            }
            return networkConfig;
        }
    }
}
