package mediation.adapters;

import org.json.JSONObject;

public final class JsonConfig extends AdTypeConfig {

    public static final int INITIAL_VALUE = 0;

    /**
     * All parsing is left to AdTypeConfig. This class adds no fields.
     */
    public JsonConfig(JSONObject jsonConfig) {
        super(jsonConfig);
    }
}
