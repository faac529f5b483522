/*
 * Builds one InterceptorConfig each for the interstitial, rewarded and banner formats. When json
 * is given, each format's sub-object is stored in the inherited value store under the same key,
 * and optJSONObject stores null if the key is missing or not an object. The fields are then built
 * from what the store holds, so they are built even when json is null.
 */
package mediation.adapters;

import org.json.JSONObject;

public final class AdFormatsConfig extends ValueProvider {
    public final InterceptorConfig interstitial;
    public final InterceptorConfig rewarded;
    public final InterceptorConfig banner;

    public static final class Factory {
        public static AdFormatsConfig create(JSONObject json) {
            return new AdFormatsConfig(json);
        }
    }

    public AdFormatsConfig(JSONObject json) {
        if (json != null) {
            put$fairbid_sdk_release("interstitial", json.optJSONObject("interstitial"));
            put$fairbid_sdk_release("rewarded", json.optJSONObject("rewarded"));
            put$fairbid_sdk_release("banner", json.optJSONObject("banner"));
        }
        this.interstitial = InterceptorConfig.Factory.create((JSONObject) get$fairbid_sdk_release("interstitial"));
        this.rewarded = InterceptorConfig.Factory.create((JSONObject) get$fairbid_sdk_release("rewarded"));
        this.banner = InterceptorConfig.Factory.create((JSONObject) get$fairbid_sdk_release("banner"));
    }
}
