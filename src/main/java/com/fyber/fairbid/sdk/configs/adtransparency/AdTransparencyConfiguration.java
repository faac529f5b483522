package com.fyber.fairbid.sdk.configs.adtransparency;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;

import org.json.JSONObject;

import mediation.adapters.AdFormatsConfig;
import mediation.adapters.FallbackValueProvider;
import mediation.adapters.InterceptorConfig;
import mediation.adapters.JsonConfigMap2;
import mediation.adapters.ScreenshotsConfig;

/**
 * The "ad_transparency_configuration" of the SDK config: which networks and ad formats have their
 * ad metadata captured ("metadata"), and the screenshot settings ("screenshots").
 */
public final class AdTransparencyConfiguration {

    /**
     * Used when the config has no valid transparency section: nothing is enabled.
     */
    public static final AdTransparencyConfiguration e = new AdTransparencyConfiguration(null, null);

    private final MetadataConfiguration metadata;
    private final ScreenshotsConfig screenshots;

    /**
     * A section missing from json is taken from defaults, or read as empty when defaults is null.
     * A section of the wrong shape throws JSONException (undeclared).
     */
    public AdTransparencyConfiguration(JSONObject json, AdTransparencyConfiguration defaults) {
        JSONObject metadataJson = json != null ? json.optJSONObject("metadata") : null;
        JSONObject screenshotsJson = json != null ? json.optJSONObject("screenshots") : null;
        this.metadata = metadataJson == null && defaults != null ? defaults.metadata : new MetadataConfiguration(metadataJson);
        this.screenshots = screenshotsJson == null && defaults != null ? defaults.screenshots : new ScreenshotsConfig(screenshotsJson);
    }

    public final MetadataConfiguration getMetadata() {
        return metadata;
    }

    public final ScreenshotsConfig getScreenshots() {
        return screenshots;
    }

    /**
     * Metadata capture per network and ad format. The "interstitial", "rewarded" and "banner"
     * entries at the top apply to every network that "networks" does not list by canonical name;
     * a listed network uses only its own entries.
     */
    public static final class MetadataConfiguration {
        private final JsonConfigMap2 networks;

        MetadataConfiguration(JSONObject json) {
            AdFormatsConfig defaultFormats = AdFormatsConfig.Factory.create(json);
            this.networks = JsonConfigMap2.Factory.create(json != null ? json.optJSONObject("networks") : null,
                    new FallbackValueProvider(defaultFormats));
        }

        public final boolean forNetworkAndFormat(Network network, Constants.AdType adType) {
            return forNetworkAndFormat(network.getCanonicalName(), adType);
        }

        public final boolean forNetworkAndFormat(String networkName, Constants.AdType adType) {
            AdFormatsConfig formats = networks.get$fairbid_sdk_release(networkName);
            InterceptorConfig format;
            switch (adType) {
                case INTERSTITIAL:
                    format = formats.interstitial;
                    break;
                case REWARDED:
                    format = formats.rewarded;
                    break;
                case BANNER:
                    format = formats.banner;
                    break;
                default:
                    return false;
            }
            return format.enabled;
        }
    }
}
