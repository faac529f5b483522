/*
 * Models a configured ad placement and parses the configuration's "placements" JSON array into
 * placements keyed by id. The nested parser builds each placement's ad units and their network
 * entries, replacing missing fields with defaults, then passes the results to the constructor,
 * which freezes them. A placement holds its capping rules, which isCapped checks against an
 * impressions store, and its fallback flags. No field changes after construction.
 */
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.display.NetworkModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import mediation.adapters.AdFormatConfigs;
import mediation.adapters.AdTypeCaches;
import mediation.adapters.AuctionStrategy;
import mediation.adapters.CappingRule;
import mediation.adapters.EventFilter;
import mediation.adapters.ImpressionsStore;
import mediation.adapters.MediationConfig2;
import mediation.adapters.NetworksConfiguration;
import mediation.adapters.SharedInstance;
import mediation.adapters.ValueProvider;
import mediation.adapters.VersionCheckResult;

/**
 * A placement of the publisher's app as configured on the server: its id, name and ad type, the ad
 * units that serve it (the first is the default one), and whether a failed request may fall back
 * to the mediation winner or to the exchange.
 */
public final class Placement {
    /**
     * Stands for a placement id that is not in the configuration.
     */
    public static final Placement DUMMY_PLACEMENT = new Placement(0, "", Constants.AdType.UNKNOWN,
            Collections.<MediationConfig2>emptyList(), Collections.<EventFilter>emptyList(), false, false, false);

    /**
     * Positive for every placement the parser builds; only the dummy placement uses 0.
     */
    private final int id;
    private final String name;
    private final Constants.AdType adType;
    private final List<MediationConfig2> adUnits;
    private final List<EventFilter> cappingRules;
    private final boolean fallbackToMediation;
    private final boolean fallbackToExchange;
    /**
     * When built by the parser this can be true only for banner placements, since is_mrec is
     * combined with the banner ad type.
     */
    private final boolean mrec;

    public Placement(int id, String name, Constants.AdType adType, List<MediationConfig2> adUnits,
                     List<EventFilter> cappingRules, boolean fallbackToMediation, boolean fallbackToExchange,
                     boolean mrec) {
        this.id = id;
        this.name = name;
        this.adType = adType;
        // Copying before wrapping keeps later changes to the caller's list out of this placement,
        // and getAdUnits hands out a read-only view; a null list throws NullPointerException here.
        this.adUnits = Collections.unmodifiableList(new ArrayList<>(adUnits));
        this.cappingRules = Collections.unmodifiableList(new ArrayList<>(cappingRules));
        this.fallbackToMediation = fallbackToMediation;
        this.fallbackToExchange = fallbackToExchange;
        this.mrec = mrec;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public List<MediationConfig2> getAdUnits() {
        return adUnits;
    }

    /**
     * The ad unit requests use: the first one, or the empty ad unit when there is none.
     */
    public MediationConfig2 getDefaultAdUnit() {
        // For the dummy placement, or one whose "ad_units" was missing or held no objects, this
        // yields the empty ad unit instead of throwing.
        return adUnits.isEmpty() ? MediationConfig2.EMPTY : adUnits.get(0);
    }

    /**
     * True as soon as one of the placement's capping rules stops it.
     */
    public boolean isCapped(ImpressionsStore impressionsStore) {
        // Rules are checked in list order and the loop stops at the first that accepts; an empty
        // rule list means the placement is never capped.
        for (EventFilter rule : cappingRules) {
            if (rule.accept(id, impressionsStore)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this banner placement shows MREC (300x250) banners.
     */
    public boolean isMrec() {
        return mrec;
    }

    public boolean canFallbackToMediation() {
        return fallbackToMediation;
    }

    public boolean canFallbackToExchange() {
        return fallbackToExchange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Placement)) {
            return false;
        }
        Placement that = (Placement) o;
        // Capping rules take no part in equality, so placements differing only in capping compare
        // equal; hashCode uses the same fields to stay consistent with this.
        return id == that.id && adType == that.adType && fallbackToMediation == that.fallbackToMediation
                && fallbackToExchange == that.fallbackToExchange && mrec == that.mrec && Objects.equals(name, that.name)
                && Objects.equals(adUnits, that.adUnits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, adType, adUnits, fallbackToMediation, fallbackToExchange, mrec);
    }

    @Override
    public String toString() {
        // Prints only the number of ad units, not the ad units themselves.
        return "Placement{id=" + id + ", name='" + name + "', adType=" + adType + ", adUnits=" + adUnits.size() + "}";
    }

    /**
     * Reads the "placements" array of the configuration.
     */
    public static final class a_2 {
        /**
         * No instances; the parser is used only through its static methods.
         */
        private a_2() {
        }

        /**
         * Parses every placement of the array into a map keyed by placement id, in array order.
         * Entries that are not objects, have no positive id or an unknown ad type are skipped with
         * a log line. An ad unit's settings fall back to the SDK configuration.
         *
         * <pre>
         * {"id": 1, "name": "Main", "ad_type": "interstitial", "is_mrec": false,
         *  "fallback": {"mediation": true, "exchange": true}, "capping": [{"impressions": 2, "seconds": 3600}],
         *  "ad_units": [{"id": 10, "name": "&lt;auction url&gt;", "display_name": "...",
         *                "auto_request": true, "max_retries": 3, "enabled": true,
         *                "strategy": "waterfall", "test_mode": false, "settings": {...},
         *                "networks": [{"name": "AdColony", "instance_id": "z1", "id": 5,
         *                              "instance_type": 1, "pricing_value": 1.5, "rank": 1,
         *                              "programmatic": false, "data": {...}}]}]}
         * </pre>
         */
        public static Map<Integer, Placement> a(JSONArray placementsJson, AdTypeCaches sdkConfig,
                                                NetworksConfiguration networksConfiguration) {
            // A LinkedHashMap keeps array order; a later entry with a repeated id replaces the
            // earlier value but keeps the first one's position.
            Map<Integer, Placement> placements = new LinkedHashMap<>();
            // Null input gives an empty map rather than an exception.
            if (placementsJson == null) {
                return placements;
            }
            for (int i = 0; i < placementsJson.length(); i++) {
                // Entries that are not objects, such as numbers or strings, come back null and are
                // skipped without a log line.
                JSONObject placementJson = placementsJson.optJSONObject(i);
                if (placementJson == null) {
                    continue;
                }
                // A missing or non-numeric id becomes -1, which the check below rejects along with
                // 0 and negatives, so no parsed placement can share the dummy placement's id 0.
                int placementId = placementJson.optInt("id", -1);
                // A missing ad_type reads as "", which matches no ad type and yields UNKNOWN.
                Constants.AdType adType = parseAdType(placementJson.optString("ad_type"));
                if (placementId <= 0 || adType == Constants.AdType.UNKNOWN) {
                    Logger.warn("Placement - skipping placement entry with id " + placementId + " and ad type \""
                            + placementJson.optString("ad_type") + "\"");
                    continue;
                }
                List<MediationConfig2> adUnits = new ArrayList<>();
                JSONArray adUnitsJson = placementJson.optJSONArray("ad_units");
                if (adUnitsJson != null) {
                    for (int j = 0; j < adUnitsJson.length(); j++) {
                        JSONObject adUnitJson = adUnitsJson.optJSONObject(j);
                        if (adUnitJson != null) {
                            // Each ad unit receives the placement's name and ad type; non-object
                            // entries in ad_units are dropped.
                            adUnits.add(parseAdUnit(adUnitJson, placementJson.optString("name"), adType, sdkConfig));
                        }
                    }
                }
                JSONObject fallback = placementJson.optJSONObject("fallback");
                // Fallback stays on unless switched off explicitly: with no "fallback" object both
                // flags are true, and with {"mediation": false} mediation is off while exchange
                // stays true.
                boolean fallbackToMediation = fallback == null || fallback.optBoolean("mediation", true);
                boolean fallbackToExchange = fallback == null || fallback.optBoolean("exchange", true);
                // MREC is true only for BANNER with is_mrec true, so an interstitial carrying
                // is_mrec true still gets false.
                placements.put(placementId, new Placement(placementId, placementJson.optString("name"), adType,
                        adUnits, CappingRule.fromJson(placementJson, "placement_id"), fallbackToMediation, fallbackToExchange,
                        adType == Constants.AdType.BANNER && placementJson.optBoolean("is_mrec", false)));
            }
            return placements;
        }

        private static MediationConfig2 parseAdUnit(JSONObject adUnitJson, String placementName, Constants.AdType adType,
                                                    AdTypeCaches sdkConfig) {
            // -1 when the ad unit has no id; the ad unit is still built and each of its network
            // models carries this id.
            int adUnitId = adUnitJson.optInt("id", -1);
            List<NetworkModel> networkModels = new ArrayList<>();
            JSONArray networksJson = adUnitJson.optJSONArray("networks");
            if (networksJson != null) {
                for (int k = 0; k < networksJson.length(); k++) {
                    JSONObject networkJson = networksJson.optJSONObject(k);
                    // Entries that are not objects or have no name are dropped, but they still
                    // advance k, which shifts the default rank below.
                    if (networkJson == null || networkJson.optString("name").isEmpty()) {
                        continue;
                    }
                    // Copied into a new map so the programmatic flag can be added without changing
                    // the parsed data.
                    Map<String, Object> data = new LinkedHashMap<>(
                            Utils.createMapFromJsonObject(Utils.getJSONEntryOrEmpty(networkJson, "data")));
                    // Only an explicit true adds the flag; false or missing leaves the data as
                    // read.
                    if (networkJson.optBoolean("programmatic", false)) {
                        data.put("programmatic", Boolean.TRUE);
                    }
                    double pricingValue = networkJson.optDouble("pricing_value", 0.0);
                    // Defaults are network id -1, instance type 1, pricing 0.0 and rank k + 1, the
                    // entry's 1-based array position counting skipped entries, so a third entry
                    // without "rank" ranks 3 even when the first was dropped.
                    networkModels.add(new NetworkModel(networkJson.optString("name"), networkJson.optInt("id", -1), adType,
                            networkJson.optInt("instance_type", 1), adUnitId, networkJson.optString("instance_id"),
                            CappingRule.fromJson(networkJson, "network_id"), data, 0.0, pricingValue, 0.0, 0.0,
                            AdFormatConfigs.DEFAULT, networkJson.optInt("rank", k + 1)));
                }
            }
            SharedInstance settings = new SharedInstance();
            JSONObject settingsJson = Utils.getJSONEntryOrEmpty(adUnitJson, "settings");
            for (Map.Entry<String, Object> entry : Utils.createMapFromJsonObject(settingsJson).entrySet()) {
                settings.put$fairbid_sdk_release(entry.getKey(), entry.getValue());
            }
            // Without sdkConfig no default provider is set; a cyclic-provider exception is only
            // logged, and the ad unit is still built.
            if (sdkConfig != null) {
                try {
                    settings.setDefaultValueProvider(sdkConfig);
                } catch (ValueProvider.CyclicProviderException e) {
                    Logger.warn("Placement - ad unit " + adUnitId + " will not fall back to the SDK configuration");
                }
            }
            // Three-valued so that a missing "auto_request" (UNDEFINED) stays distinct from an
            // explicit false.
            VersionCheckResult autoRequest = !adUnitJson.has("auto_request") ? VersionCheckResult.UNDEFINED
                    : adUnitJson.optBoolean("auto_request") ? VersionCheckResult.TRUE : VersionCheckResult.FALSE;
            // Defaults are max_retries -1, enabled true and test_mode false; display_name is null
            // when the key is absent, where optString would give "".
            return new MediationConfig2(placementName, adUnitId, CappingRule.fromJson(adUnitJson, "ad_unit_id"), networkModels,
                    adUnitJson.optString("name"), settings, autoRequest, adUnitJson.optInt("max_retries", -1),
                    adUnitJson.optBoolean("enabled", true), parseStrategy(adUnitJson.optString("strategy")),
                    adUnitJson.optBoolean("test_mode", false),
                    adUnitJson.has("display_name") ? adUnitJson.optString("display_name") : null);
        }

        private static Constants.AdType parseAdType(String value) {
            // Compares enum constant names case-insensitively, so "interstitial" and
            // "INTERSTITIAL" map to the same value.
            for (Constants.AdType adType : Constants.AdType.values()) {
                if (adType.name().equalsIgnoreCase(value)) {
                    return adType;
                }
            }
            return Constants.AdType.UNKNOWN;
        }

        private static AuctionStrategy parseStrategy(String value) {
            for (AuctionStrategy strategy : AuctionStrategy.values()) {
                // Upper-casing with Locale.ROOT keeps the match independent of the device locale;
                // a missing strategy reads as "" and, like any unknown name, falls back to
                // WATERFALL.
                if (strategy.name().equals(value.toUpperCase(Locale.ROOT))) {
                    return strategy;
                }
            }
            return AuctionStrategy.WATERFALL;
        }
    }
}
