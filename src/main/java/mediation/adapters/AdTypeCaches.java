package mediation.adapters;

public final class AdTypeCaches extends ValueProvider {
    /**
     * Each getter looks up its ad-type key, passing a config built from null as the second
     * argument.
     */
    public final JsonConfig getBannerCache() {
        return get$fairbid_sdk_release("banner", new JsonConfig(null));
    }

    public final InterstitialConfig getInterstitialCache() {
        return get$fairbid_sdk_release("interstitial", new InterstitialConfig(null));
    }

    public final InterstitialConfig getRewardedCache() {
        return get$fairbid_sdk_release("rewarded", new InterstitialConfig(null));
    }
}
