package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

import org.json.JSONObject;

/**
 * Screenshot settings per ad type ("interstitial", "rewarded", "banner"), for all networks or for
 * one network. Each ad type's settings fall back to those of the defaults.
 */
public final class ScreenshotPlacements extends ValueProvider {
    public final ScreenshotsSettings interstitial;
    public final ScreenshotsSettings rewarded;
    public final ScreenshotsSettings banner;

    public ScreenshotPlacements(JSONObject json, ScreenshotPlacements defaults) {
        this.interstitial = new ScreenshotsSettings(json != null ? json.optJSONObject("interstitial") : null,
                defaults != null ? defaults.interstitial : null);
        this.rewarded = new ScreenshotsSettings(json != null ? json.optJSONObject("rewarded") : null,
                defaults != null ? defaults.rewarded : null);
        this.banner = new ScreenshotsSettings(json != null ? json.optJSONObject("banner") : null,
                defaults != null ? defaults.banner : null);
    }

    /** The settings of the ad type; an ad type without screenshots gets disabled settings. */
    public ScreenshotsSettings forAdType(Constants.AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return interstitial;
            case REWARDED:
                return rewarded;
            case BANNER:
                return banner;
            default:
                return new ScreenshotsSettings(null, null);
        }
    }

    @Override
    public String toString() {
        return "ScreenshotPlacements(interstitial=" + interstitial + ", rewarded=" + rewarded + ", banner=" + banner + ')';
    }

    public static final class Factory {

        private Factory() {
        }

        public static ScreenshotPlacements create(JSONObject json, ScreenshotPlacements defaults) {
            return new ScreenshotPlacements(json, defaults);
        }
    }
}
