/*
 * Builds one FullConfig from the JSON configuration response. SDK-wide settings from
 * "sdk_configuration" are first gathered into an AdTypeCaches keyed by section name. Each named
 * entry of "networks" then gets its own NetworkConfig, with that SDK config as its default value
 * provider, and all of them go into a NetworksConfiguration. Placements are parsed with both of
 * these, so both must be built first. The "networks" array is read a second time to build the
 * AdapterConfiguration list, and the remaining settings are read straight from the top-level
 * object.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only the static parse method and the two nested result types, and keeps no state between
 * calls.
 */
public final class ConfigParser {

    /**
     * Most lookups use opt* calls, so a missing or mistyped key gives null, an empty object or a
     * default value instead of an exception; a null jsonResponse is rejected at once.
     */
    public static FullConfig parse(JSONObject jsonResponse) {
        Intrinsics.checkNotNullParameter(jsonResponse, "jsonResponse");
        final JSONObject sdkConfigurationNullable = jsonResponse.optJSONObject("sdk_configuration");
        final AdTypeCaches sdkConfig = new AdTypeCaches();
        // An absent sdk_configuration becomes an empty object, so each section below reads as
        // missing instead of dereferencing null.
        final JSONObject sdkConfigJson = sdkConfigurationNullable == null ? new JSONObject() : sdkConfigurationNullable;
        JSONObject userSessionsJson = sdkConfigJson.optJSONObject("user_sessions");
        // The section constructors here get the sub-object as found, which is null when the key is
        // absent or not an object.
        SessionConfig sessionConfig = new SessionConfig(userSessionsJson);
        sdkConfig.put$fairbid_sdk_release("user_sessions", sessionConfig);
        int initialValue = InterstitialConfig.INITIAL_VALUE;
        JSONObject interstitialJson = sdkConfigJson.optJSONObject("interstitial");
        sdkConfig.put$fairbid_sdk_release("interstitial", new InterstitialConfig(interstitialJson));
        JSONObject rewardedJson = sdkConfigJson.optJSONObject("rewarded");
        // Rewarded settings reuse InterstitialConfig, fed from the "rewarded" section instead.
        sdkConfig.put$fairbid_sdk_release("rewarded", new InterstitialConfig(rewardedJson));
        int bannerInitialValue = JsonConfig.INITIAL_VALUE;
        JSONObject bannerJson = sdkConfigJson.optJSONObject("banner");
        ValueProvider bannerConfig = new JsonConfig(bannerJson);
        // refresh_no_fill_limit is copied only when a banner section exists; if the key itself is
        // missing, opt gives null and that null is still passed to put.
        if (bannerJson != null) {
            bannerConfig.put$fairbid_sdk_release("refresh_no_fill_limit", bannerJson.opt("refresh_no_fill_limit"));
        }
        sdkConfig.put$fairbid_sdk_release("banner", bannerConfig);
        JSONObject eventsJson = sdkConfigJson.optJSONObject("events");
        // Events go into an AdapterStub provider: "enabled" is stored as is when present, and each
        // disabled event id becomes its own key mapped to FALSE.
        ValueProvider eventsConfig = new AdapterStub();
        if (eventsJson != null) {
            Object enabled = eventsJson.opt("enabled");
            if (enabled != null) {
                eventsConfig.put$fairbid_sdk_release("enabled", enabled);
            }
            JSONArray disabledEvents = eventsJson.optJSONArray("disabled_events");
            if (disabledEvents != null) {
                int length = disabledEvents.length();
                for (int i = 0; i < length; i++) {
                    // optInt gives 0 for an entry that can't be read as a number; for example [3,
                    // 7] stores keys "3" and "7", both FALSE.
                    int disabledEvent = disabledEvents.optInt(i);
                    eventsConfig.put$fairbid_sdk_release(String.valueOf(disabledEvent), Boolean.FALSE);
                }
            }
        }
        sdkConfig.put$fairbid_sdk_release("events", eventsConfig);
        // Stored only when the key is present, so an absent timeout leaves no entry at all instead
        // of a 0; optLong gives 0 when the value can't be read as a number.
        if (sdkConfigJson.has("start_timeout")) {
            sdkConfig.put$fairbid_sdk_release("start_timeout", sdkConfigJson.optLong("start_timeout"));
        }

        JSONArray networks = jsonResponse.optJSONArray("networks");
        Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
        // Filled by the loop below, then passed with sdkConfig to placement parsing and on to
        // FullConfig.
        NetworksConfiguration networksConfiguration = new NetworksConfiguration(sdkConfig);
        if (networks != null) {
            int length = networks.length();
            for (int i = 0; i < length; i++) {
                JSONObject networkJson = networks.optJSONObject(i);
                if (networkJson != null) {
                    String networkName = networkJson.optString("name");
                    Intrinsics.checkNotNullExpressionValue(networkName, "name");
                    // Entries that are not objects, or whose name is missing or empty (optString
                    // then gives ""), are skipped silently here, though the adapter loop further
                    // down still reads them.
                    if (networkName.length() > 0) {
                        JSONObject networkConfigJson = networkJson.optJSONObject("configuration");
                        NetworkConfig networkConfig = new NetworkConfig();
                        networkConfigJson = networkConfigJson == null ? new JSONObject() : networkConfigJson;
                        String interstitialName = Constants.AdType.INTERSTITIAL.name();
                        AdFormatConfigs defaultConfigs = AdFormatConfigs.DEFAULT;
                        // Each ad format is stored under its enum name, such as "INTERSTITIAL",
                        // and fromJson is called even when that format's section is absent, with
                        // null.
                        networkConfig.put$fairbid_sdk_release(interstitialName, AdFormatConfigs.Companion.fromJson(networkConfigJson.optJSONObject("interstitial")));
                        networkConfig.put$fairbid_sdk_release(Constants.AdType.REWARDED.name(), AdFormatConfigs.Companion.fromJson(networkConfigJson.optJSONObject("rewarded")));
                        networkConfig.put$fairbid_sdk_release(Constants.AdType.BANNER.name(), AdFormatConfigs.Companion.fromJson(networkConfigJson.optJSONObject("banner")));
                        // Per-network timeout follows the same presence rule as the SDK-wide one.
                        if (networkConfigJson.has("start_timeout")) {
                            networkConfig.put$fairbid_sdk_release("start_timeout", networkConfigJson.optLong("start_timeout"));
                        }

                        // Linking sdkConfig as the default provider can throw
                        // CyclicProviderException; the network is then still stored, just without
                        // that link, and a debug message is logged.
                        try {
                            networkConfig.setDefaultValueProvider(sdkConfig);
                        } catch (ValueProvider.CyclicProviderException e) {
                            Logger.debug("Network %s will not have fallback to SDK configurations", networkName);
                        }

                        networksConfiguration.put$fairbid_sdk_release(networkName, networkConfig);
                    }
                }
            }
        }

        // Placement parsing receives sdkConfig and the finished networksConfiguration, so it has
        // to run after the network loop above.
        Map placements = Placement.a_2.a(jsonResponse.optJSONArray("placements"), sdkConfig, networksConfiguration);
        List adapterConfigurations;
        if (networks != null) {
            ArrayList adapterConfigurations1 = new ArrayList();
            // Set when any parsed adapter's canonical name matches that of
            // Network.FYBERMARKETPLACE, and decides whether an extra entry is appended after the
            // loop.
            boolean containsMarketplaceAdapter = false;
            int length = networks.length();
            for (int i = 0; i < length; i++) {
                try {
                    // the constructor does not declare this checked exception; this lets the catch below compile
                    if (false) {
                        throw (AdapterConfiguration.AdapterConfigurationError) null;
                    }
                    // getJSONObject throws JSONException for an entry that is not an object; that
                    // entry is logged and skipped while the loop goes on. Unlike the loop above,
                    // names are not checked here.
                    JSONObject adapterConfigurationJson = networks.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(adapterConfigurationJson, "adapterConfigurationJson.getJSONObject(i)");
                    AdapterConfiguration adapterConfiguration = new AdapterConfiguration(adapterConfigurationJson, null);
                    adapterConfigurations1.add(adapterConfiguration);
                    if (Intrinsics.areEqual(Network.FYBERMARKETPLACE.getCanonicalName(), adapterConfiguration.getCanonicalName())) {
                        containsMarketplaceAdapter = true;
                    }
                } catch (AdapterConfiguration.AdapterConfigurationError configurationError) {
                    // optJSONObject returns null for an entry that is not an object, so the log
                    // text may read "null".
                    Logger.error("AdapterConfiguration - Failed to load configuration for: " + networks.optJSONObject(i), configurationError);
                } catch (JSONException jsonException) {
                    Logger.error("AdapterConfiguration - Failed to load configuration for: " + networks.optJSONObject(i), jsonException);
                }
            }

            // When no entry matched, one built from AdapterConfiguration.c is appended last; if
            // building it fails, the error is logged and the list stays without it.
            if (!containsMarketplaceAdapter) {
                try {
                    // the constructor does not declare these checked exceptions; this lets the catches below compile
                    if (false) {
                        throw (AdapterConfiguration.AdapterConfigurationError) null;
                    }
                    if (false) {
                        throw (JSONException) null;
                    }
                    JSONObject configurationJson = AdapterConfiguration.c;
                    adapterConfigurations1.add(new AdapterConfiguration(configurationJson, null));
                } catch (AdapterConfiguration.AdapterConfigurationError configurationError) {
                    Logger.error("AdapterConfiguration - Cannot create ad-hoc Fyber Marketplace configuration for the adapter", configurationError);
                } catch (JSONException jsonException) {
                    Logger.error("AdapterConfiguration - Cannot create ad-hoc Fyber Marketplace configuration for the adapter", jsonException);
                }
            }

            adapterConfigurations = adapterConfigurations1;
        } else {
            // Without a networks array no marketplace entry is appended; the list comes from
            // CollectionsKt.emptyList() instead.
            adapterConfigurations = CollectionsKt.emptyList();
        }

        // With exchange_data absent, null is passed to Utils.createMapFromJsonObject, and the
        // check below throws if the result is null.
        Map<String, Object> exchangeData = Utils.createMapFromJsonObject(jsonResponse.optJSONObject("exchange_data"));
        Intrinsics.checkNotNullExpressionValue(exchangeData, "createMapFromJsonObject(\u2026NObject(\"exchange_data\"))");
        // A missing URL reads as ""; when a9.h_2.u returns true for the string, null is kept
        // instead, which FullConfig accepts.
        String reportActiveUserUrl = jsonResponse.optString("report_active_user_url", "");
        String reportActiveUserUrlOrNull = a9.h_2.u(reportActiveUserUrl) ? null : reportActiveUserUrl;
        JSONObject configurationJsonNullable = jsonResponse.optJSONObject("ad_transparency_configuration");
        AdTransparencyConfiguration adTransparencyConfiguration;
        try {
            // the constructor does not declare this checked exception; this lets the catch below compile
            if (false) {
                throw (JSONException) null;
            }
            // The section is null when absent; a JSONException swaps in
            // AdTransparencyConfiguration.e so parsing still completes.
            adTransparencyConfiguration = new AdTransparencyConfiguration(configurationJsonNullable, null);
        } catch (JSONException jsonException) {
            adTransparencyConfiguration = AdTransparencyConfiguration.e;
        }

        // Defaults to true when the key is absent.
        boolean testSuitePopupEnabled = jsonResponse.optBoolean("test_suite_popup_enabled", true);
        return new FullConfig(sdkConfig, networksConfiguration, exchangeData, reportActiveUserUrlOrNull, adapterConfigurations, placements, adTransparencyConfiguration, testSuitePopupEnabled);
    }

    /**
     * Result of parse; each field but reportActiveUserUrl is checked non-null in the constructor,
     * and equals, hashCode and toString cover all eight fields.
     */
    public static final class FullConfig {

        public final AdTypeCaches sdkConfig;

        public final NetworksConfiguration networksConfiguration;

        public final Map<String, Object> exchangeData;

        /**
         * Null when the response gave no usable URL.
         */
        public final String reportActiveUserUrl;

        /**
         * In "networks" order, with any ad-hoc FYBERMARKETPLACE entry last.
         */
        public final List<AdapterConfiguration> adapterConfigurations;

        public final Map<Integer, Placement> placements;

        public final AdTransparencyConfiguration adTransparencyConfiguration;

        public final boolean testSuitePopupEnabled;

        public FullConfig(final AdTypeCaches sdkConfig, final NetworksConfiguration networksConfiguration, final Map<String, ? extends Object> exchangeData, final String reportActiveUserUrl, final List<AdapterConfiguration> adapterConfigurations, final Map<Integer, Placement> placements, final AdTransparencyConfiguration adTransparencyConfiguration, final boolean testSuitePopupEnabled) {
            Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
            Intrinsics.checkNotNullParameter(networksConfiguration, "networksConfiguration");
            Intrinsics.checkNotNullParameter(exchangeData, "exchangeData");
            Intrinsics.checkNotNullParameter(adapterConfigurations, "adapterConfigurations");
            Intrinsics.checkNotNullParameter(placements, "placements");
            Intrinsics.checkNotNullParameter(adTransparencyConfiguration, "adTransparencyConfiguration");
            this.sdkConfig = sdkConfig;
            this.networksConfiguration = networksConfiguration;
            // The wildcard map is cast and stored by reference, so later changes to the caller's
            // map show through.
            this.exchangeData = (Map<String, Object>) exchangeData;
            this.reportActiveUserUrl = reportActiveUserUrl;
            this.adapterConfigurations = adapterConfigurations;
            this.placements = placements;
            this.adTransparencyConfiguration = adTransparencyConfiguration;
            this.testSuitePopupEnabled = testSuitePopupEnabled;
        }

        @Override
        public boolean equals(final Object other) {
            // Fields are compared in declaration order with Intrinsics.areEqual, which also treats
            // two null URLs as equal.
            if (this == other) {
                return true;
            } else if (!(other instanceof FullConfig)) {
                return false;
            } else {
                FullConfig that = (FullConfig) other;
                if (!Intrinsics.areEqual(this.sdkConfig, that.sdkConfig)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.networksConfiguration, that.networksConfiguration)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.exchangeData, that.exchangeData)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.reportActiveUserUrl, that.reportActiveUserUrl)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.adapterConfigurations, that.adapterConfigurations)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.placements, that.placements)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.adTransparencyConfiguration, that.adTransparencyConfiguration)) {
                    return false;
                } else {
                    return this.testSuitePopupEnabled == that.testSuitePopupEnabled;
                }
            }
        }

        @Override
        public int hashCode() {
            // A 31-multiplier chain over the fields in declaration order, with a null URL counting
            // as 0 and the flag as 1 or 0; if every field hash were 0, a true flag gives 1 and a
            // false flag 0.
            int result = (this.sdkConfig.hashCode() * 31 + this.networksConfiguration.hashCode()) * 31 + this.exchangeData.hashCode();
            int urlHash = 0;
            String url = this.reportActiveUserUrl;
            if (url != null) {
                urlHash = url.hashCode();
            }

            result = (result * 31 + urlHash) * 31 + this.adapterConfigurations.hashCode();
            int fieldHash = this.placements.hashCode();
            // The trailing *31 belongs to the step that then adds the transparency hash.
            result = (result * 31 + fieldHash) * 31;
            fieldHash = this.adTransparencyConfiguration.hashCode();
            int popupHash = this.testSuitePopupEnabled ? 1 : 0;

            return (result + fieldHash) * 31 + popupHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("FullConfig(sdkConfig=").append(this.sdkConfig).append(", networksConfiguration=").append(this.networksConfiguration).append(", exchangeData=").append(this.exchangeData).append(", reportActiveUserUrl=").append(this.reportActiveUserUrl).append(", adapterConfigurations=").append(this.adapterConfigurations).append(", placements=").append(this.placements).append(", adTransparencyConfiguration=").append(this.adTransparencyConfiguration).append(", testSuitePopupEnabled=").append(this.testSuitePopupEnabled).append(')');
            return builder.toString();
        }
    }

    /**
     * Carries only exchange data, report URL, placements and ad transparency, with the same null
     * rules as FullConfig for those fields.
     */
    public static final class RefreshedConfig {

        public final Map<String, Object> exchangeData;

        public final String reportActiveUserUrl;

        public final Map<Integer, Placement> placements;

        public final AdTransparencyConfiguration adTransparencyConfiguration;

        public RefreshedConfig(final Map<String, ? extends Object> exchangeData, final String reportActiveUserUrl, final Map<Integer, Placement> placements, final AdTransparencyConfiguration adTransparencyConfiguration) {
            Intrinsics.checkNotNullParameter(exchangeData, "exchangeData");
            Intrinsics.checkNotNullParameter(placements, "placements");
            Intrinsics.checkNotNullParameter(adTransparencyConfiguration, "adTransparencyConfiguration");
            // Stored by reference, as in FullConfig.
            this.exchangeData = (Map<String, Object>) exchangeData;
            this.reportActiveUserUrl = reportActiveUserUrl;
            this.placements = placements;
            this.adTransparencyConfiguration = adTransparencyConfiguration;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RefreshedConfig)) {
                return false;
            } else {
                RefreshedConfig that = (RefreshedConfig) other;
                if (!Intrinsics.areEqual(this.exchangeData, that.exchangeData)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.reportActiveUserUrl, that.reportActiveUserUrl)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.placements, that.placements)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.adTransparencyConfiguration, that.adTransparencyConfiguration);
                }
            }
        }

        @Override
        public int hashCode() {
            // Computes ((exchange*31 + url)*31 + placements)*31 + transparency, counting a null
            // URL as 0; result holds the URL hash before it becomes the running total.
            int partial = this.exchangeData.hashCode() * 31;
            int result = 0;
            String url = this.reportActiveUserUrl;
            if (url != null) {
                result = url.hashCode();
            }

            result = (partial + result) * 31;
            partial = this.placements.hashCode();
            return (result + partial) * 31 + this.adTransparencyConfiguration.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("RefreshedConfig(exchangeData=").append(this.exchangeData).append(", reportActiveUserUrl=").append(this.reportActiveUserUrl).append(", placements=").append(this.placements).append(", adTransparencyConfiguration=").append(this.adTransparencyConfiguration).append(')');
            return builder.toString();
        }
    }
}
