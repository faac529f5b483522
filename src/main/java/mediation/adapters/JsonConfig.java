package mediation.adapters;

import org.json.JSONObject;

public final class JsonConfig extends ConfigBase {

    public static final int INITIAL_VALUE = 0;

    /**
     * All parsing is left to ConfigBase. This class adds no fields.
     */
    public JsonConfig(JSONObject jsonConfig) {
        super(jsonConfig);
    }
}
