package mediation.adapters;

import org.json.JSONObject;

/**
 * The configuration of a full-screen ad type (interstitial or rewarded) from the SDK config.
 */
public final class InterstitialConfig extends AdTypeConfig {

    public static final int INITIAL_VALUE = 0;

    public InterstitialConfig(JSONObject json) {
        super(json);
    }
}
