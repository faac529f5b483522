/*
 * Looks up the per-format configuration under the keys "banner", "interstitial" and "rewarded",
 * and passes a config built from null as the default for each key. The interstitial and rewarded
 * formats share the InterstitialConfig type.
 */
package mediation.adapters;

public final class AdTypeCaches extends ValueProvider {
    public final JsonConfig getBannerConfig() {
        return get$fairbid_sdk_release("banner", new JsonConfig(null));
    }

    public final InterstitialConfig getInterstitialConfig() {
        return get$fairbid_sdk_release("interstitial", new InterstitialConfig(null));
    }

    public final InterstitialConfig getRewardedConfig() {
        return get$fairbid_sdk_release("rewarded", new InterstitialConfig(null));
    }
}
