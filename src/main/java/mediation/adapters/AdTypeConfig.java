package mediation.adapters;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The configuration of one ad type (interstitial, rewarded or banner) from the SDK config: every
 * key of its JSON object is a value of this provider. A null object gives an empty config.
 */
public abstract class AdTypeConfig extends ValueProvider {

    protected AdTypeConfig(JSONObject json) {
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put$fairbid_sdk_release(key, json.opt(key));
            }
        }
    }
}
