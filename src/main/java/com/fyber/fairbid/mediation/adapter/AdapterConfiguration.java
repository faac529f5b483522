package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.mediation.Network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the config's "networks" array as its adapter sees it: the network's canonical
 * "name" and the credentials and options under "settings" (app id, keys, ...).
 *
 * <pre>
 * {"name": "AdColony", "settings": {"app_id": "app123"}, "configuration": {...}}
 * </pre>
 */
public final class AdapterConfiguration {

    /** The entry of the marketplace adapter, added when the config lists no marketplace network. */
    public static final JSONObject c = marketplaceEntry();

    private final String canonicalName;
    private final JSONObject settings;
    private final AdapterConfiguration fallback;

    /**
     * @param json     the network's entry
     * @param fallback where values the entry lacks are looked up; null for none
     * @throws AdapterConfigurationError when the entry names no network
     */
    public AdapterConfiguration(JSONObject json, AdapterConfiguration fallback) throws AdapterConfigurationError {
        String name = json != null ? json.optString("name", "") : "";
        if (name.isEmpty()) {
            throw new AdapterConfigurationError("The network configuration has no name: " + json);
        }
        this.canonicalName = name;
        JSONObject settingsJson = json.optJSONObject("settings");
        this.settings = settingsJson != null ? settingsJson : new JSONObject();
        this.fallback = fallback;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    /** The setting as text, or null when neither this entry nor the fallback has it. */
    public String getValue(String key) {
        return optValue(key, null);
    }

    /** The setting as text, or defaultValue when neither this entry nor the fallback has it. */
    public String optValue(String key, String defaultValue) {
        Object value = settings.opt(key);
        if (value != null && value != JSONObject.NULL) {
            return String.valueOf(value);
        }
        return fallback != null ? fallback.optValue(key, defaultValue) : defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdapterConfiguration)) {
            return false;
        }
        AdapterConfiguration that = (AdapterConfiguration) other;
        return canonicalName.equals(that.canonicalName) && settings.toString().equals(that.settings.toString());
    }

    @Override
    public int hashCode() {
        return canonicalName.hashCode() * 31 + settings.toString().hashCode();
    }

    @Override
    public String toString() {
        return "AdapterConfiguration(" + canonicalName + ", settings=" + (settings.length() == 0 ? "[]" : settings.names()) + ')';
    }

    private static JSONObject marketplaceEntry() {
        try {
            return new JSONObject().put("name", Network.FYBERMARKETPLACE.getCanonicalName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A network entry that no adapter can be configured from. */
    public static final class AdapterConfigurationError extends Exception {
        public AdapterConfigurationError(String message) {
            super(message);
        }
    }
}
