package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;

import org.json.JSONObject;

/**
 * The "screenshots" section of the ad-transparency configuration: the image format and quality of
 * screenshots, their settings per ad type ("interstitial", "rewarded", "banner") and, under
 * "networks", settings of single networks keyed by canonical name in the same shape.
 *
 * <pre>
 * {"image_format": "jpg", "image_quality": 80,
 *  "interstitial": {"enabled": true, "screenshot_delay": 1000, "max_screenshots": 360},
 *  "networks": {"Vungle": {"rewarded": {"enabled": false}}}}
 * </pre>
 */
public final class ScreenshotsConfig {
    public static final int DEFAULT_IMAGE_QUALITY = 80;

    public final ImageFormat imageFormat;
    public final int imageQuality;
    /** The settings per ad type that apply to every network. */
    public final ScreenshotPlacements adTypeSettings;
    private final JsonConfigMap networks;

    /**
     * A null object gives the defaults: JPEG at quality 80 and screenshots disabled.
     *
     * @throws org.json.JSONException (undeclared) when a "networks" entry is not an object
     */
    public ScreenshotsConfig(JSONObject json) {
        JSONObject config = json == null ? new JSONObject() : json;
        ImageFormat format = ImageFormat.Companion.fromExtension(config.optString("image_format", ImageFormat.JPEG.extension));
        this.imageFormat = format != null ? format : ImageFormat.JPEG;
        this.imageQuality = config.optInt("image_quality", DEFAULT_IMAGE_QUALITY);
        this.adTypeSettings = ScreenshotPlacements.Factory.create(config, null);
        this.networks = JsonConfigMap.Factory.create(config.optJSONObject("networks"), adTypeSettings);
    }

    /**
     * The settings of the ad type for the network: the network's own where it has them, else those
     * of all networks.
     */
    public ScreenshotsSettings getNetworkSettings(Network network, Constants.AdType adType) {
        ScreenshotPlacements networkSettings = networks.get$fairbid_sdk_release(network.getCanonicalName());
        return (networkSettings != null ? networkSettings : adTypeSettings).forAdType(adType);
    }

    @Override
    public String toString() {
        return "ScreenshotsConfig(imageFormat=" + imageFormat + ", imageQuality=" + imageQuality
                + ", adTypeSettings=" + adTypeSettings + ')';
    }
}
