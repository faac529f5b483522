package com.fyber.fairbid.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app learns about one shown ad: who rendered it, what it paid and where.
 */
public interface ImpressionData {

    String getAdvertiserDomain();

    String getCampaignId();

    String getCountryCode();

    String getCreativeId();

    String getCurrency();

    String getDemandSource();

    int getImpressionDepth();

    String getImpressionId();

    String getJsonString();

    double getNetPayout();

    String getNetworkInstanceId();

    PlacementType getPlacementType();

    PriceAccuracy getPriceAccuracy();

    String getRenderingSdk();

    String getRenderingSdkVersion();

    String getVariantId();

    /**
     * How the net payout was obtained.
     */
    enum PriceAccuracy {
        /** The network does not disclose the price. */
        UNDISCLOSED,
        /** Estimated from the network's configured price. */
        PREDICTED,
        /** The price the ad was bought at in an auction. */
        PROGRAMMATIC
    }

    /**
     * Shared implementations for classes that implement ImpressionData.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * All fields as one JSON object; absent values are left out.
         */
        public static String getJsonString(ImpressionData data) {
            JSONObject json = new JSONObject();
            try {
                json.put("advertiser_domain", data.getAdvertiserDomain());
                json.put("campaign_id", data.getCampaignId());
                json.put("country_code", data.getCountryCode());
                json.put("creative_id", data.getCreativeId());
                json.put("currency", data.getCurrency());
                json.put("demand_source", data.getDemandSource());
                json.put("impression_depth", data.getImpressionDepth());
                json.put("impression_id", data.getImpressionId());
                json.put("network_instance_id", data.getNetworkInstanceId());
                json.put("placement_type", data.getPlacementType() != null ? data.getPlacementType().name() : null);
                json.put("price_accuracy", data.getPriceAccuracy() != null ? data.getPriceAccuracy().name() : null);
                json.put("rendering_sdk", data.getRenderingSdk());
                json.put("rendering_sdk_version", data.getRenderingSdkVersion());
                json.put("variant_id", data.getVariantId());
                json.put("net_payout", data.getNetPayout());
            } catch (JSONException e) {
                // Only a non-finite payout is refused, and it is put last, so the rest is kept.
            }
            return json.toString();
        }
    }
}
