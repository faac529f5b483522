package mediation.adapters;

import org.json.JSONObject;

/**
 * Screenshot settings of one ad type (of one network, or of all networks): whether screenshots
 * are taken ("enabled"), how long after the trigger ("screenshot_delay", ms) and the size the
 * capture scales the shorter side to ("max_screenshots", pixels; 0 keeps the captured size).
 * Keys the JSON lacks come from the defaults.
 */
public final class ScreenshotsSettings extends ValueProvider {
    public static final long DEFAULT_SCREENSHOT_DELAY_MS = 1000L;
    public static final int DEFAULT_MAX_SCREENSHOTS = 0;

    public final boolean enabled;
    public final long screenshotDelay;
    public final int maxScreenshots;

    public ScreenshotsSettings(JSONObject json, ScreenshotsSettings defaults) {
        if (defaults != null) {
            try {
                setDefaultValueProvider(defaults);
            } catch (CyclicProviderException e) {
                // a new provider cannot already be in the chain of its defaults
                throw new IllegalStateException(e);
            }
        }
        if (json != null) {
            copy(json, "enabled");
            copy(json, "screenshot_delay");
            copy(json, "max_screenshots");
        }
        this.enabled = Boolean.TRUE.equals(get$fairbid_sdk_release("enabled", Boolean.FALSE));
        this.screenshotDelay = ((Number) get$fairbid_sdk_release("screenshot_delay", DEFAULT_SCREENSHOT_DELAY_MS)).longValue();
        this.maxScreenshots = ((Number) get$fairbid_sdk_release("max_screenshots", DEFAULT_MAX_SCREENSHOTS)).intValue();
    }

    private void copy(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value != null && value != JSONObject.NULL) {
            put$fairbid_sdk_release(key, value);
        }
    }

    @Override
    public String toString() {
        return "ScreenshotsSettings(enabled=" + enabled + ", screenshotDelay=" + screenshotDelay
                + ", maxScreenshots=" + maxScreenshots + ')';
    }
}
