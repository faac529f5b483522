package mediation.adapters;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * A network's configuration for one ad format ("interstitial", "rewarded" or "banner" inside the
 * network's "configuration" object): every key of that object is a value of this provider.
 */
public final class AdFormatConfigs extends ValueProvider {

    /** The configuration of a format the network does not configure: no values. */
    public static final AdFormatConfigs DEFAULT = new AdFormatConfigs(null);

    private AdFormatConfigs(JSONObject json) {
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put$fairbid_sdk_release(key, json.opt(key));
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * A null object gives a new empty configuration.
         */
        public static AdFormatConfigs fromJson(JSONObject json) {
            return new AdFormatConfigs(json);
        }
    }
}
