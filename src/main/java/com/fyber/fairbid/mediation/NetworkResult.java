/*
 * Holds one network's fetch outcome as an immutable value, made through the nested Builder. The
 * Builder takes the fetch result, waterfall entry, adapter and request id up front. It seeds the
 * pricing value from the entry and the demand source from the adapter's marketing name, and
 * setters may override both and add optional demand details. build() fills an unset cpm from the
 * pricing value before the constructor copies each field, so the finished result never has to
 * resolve defaults itself.
 */
package com.fyber.fairbid.mediation;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The outcome of one network's fetch within an ad request: the fetch result, the waterfall entry
 * and adapter it came from, and the price and demand details it is ranked and reported with.
 */
public final class NetworkResult {
    private final FetchResult fetchResult;
    private final NetworkModel networkModel;
    private final NetworkAdapter networkAdapter;
    private final String requestId;
    private final double pricingValue;
    private final double cpm;
    private final Map<String, Object> extraInstanceData;
    private final String demandSource;
    private final String advertiserDomain;
    private final String creativeId;
    private final String campaignId;

    private NetworkResult(Builder builder) {
        this.fetchResult = builder.fetchResult;
        this.networkModel = builder.networkModel;
        this.networkAdapter = builder.networkAdapter;
        this.requestId = builder.requestId;
        this.pricingValue = builder.pricingValue;
        this.cpm = builder.cpm;
        // The copy keeps insertion order and cuts the link to the builder's map, so later
        // setExtraInstanceData calls on the same builder do not reach this result. Callers of the
        // getter cannot modify it either.
        this.extraInstanceData = Collections.unmodifiableMap(new LinkedHashMap<>(builder.extraInstanceData));
        this.demandSource = builder.demandSource;
        this.advertiserDomain = builder.advertiserDomain;
        this.creativeId = builder.creativeId;
        this.campaignId = builder.campaignId;
    }

    public FetchResult getFetchResult() {
        return fetchResult;
    }

    public NetworkModel getNetworkModel() {
        return networkModel;
    }

    public NetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    /**
     * The impression is identified by the ad request it was fetched for.
     */
    public String getImpressionId() {
        // Every result built with the same request id reports the same impression id.
        return requestId;
    }

    public double getPricingValue() {
        return pricingValue;
    }

    /**
     * The price used to rank results against each other.
     */
    public double getCpm() {
        // Unless the builder's setCpm was called, this equals the pricing value in force when
        // build() ran.
        return cpm;
    }

    public Map<String, Object> getExtraInstanceData() {
        return extraInstanceData;
    }

    public String getDemandSource() {
        return demandSource;
    }

    public String getAdvertiserDomain() {
        return advertiserDomain;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String toString() {
        // A missing model prints null for network and instance id, and a missing fetch result
        // prints success=false rather than failing.
        return "NetworkResult{network=" + (networkModel != null ? networkModel.getName() : null)
                + ", instanceId=" + (networkModel != null ? networkModel.getInstanceId() : null)
                + ", success=" + (fetchResult != null && fetchResult.isSuccess())
                + ", pricingValue=" + pricingValue + ", cpm=" + cpm + ", demandSource=" + demandSource + "}";
    }

    /**
     * Price values default to the waterfall entry's pricing value, the demand source to the
     * adapter's marketing name.
     */
    public static final class Builder {
        private final FetchResult fetchResult;
        private final NetworkModel networkModel;
        private final NetworkAdapter networkAdapter;
        private final String requestId;
        private double pricingValue;
        /**
         * Boxed so that null can mean "not set", which build() relies on. pricingValue, a
         * primitive, has no such state.
         */
        private Double cpm;
        private final Map<String, Object> extraInstanceData = new LinkedHashMap<>();
        private String demandSource;
        private String advertiserDomain;
        private String creativeId;
        private String campaignId;

        public Builder(FetchResult fetchResult, NetworkModel networkModel, NetworkAdapter networkAdapter, String requestId) {
            this.fetchResult = fetchResult;
            this.networkModel = networkModel;
            this.networkAdapter = networkAdapter;
            this.requestId = requestId;
            // Without a waterfall entry the price starts at 0.0, so an unpriced result ranks at
            // zero unless a setter changes it.
            this.pricingValue = networkModel != null ? networkModel.pricingValue : 0.0;
            // Without an adapter the demand source stays null until setDemandSource is called.
            this.demandSource = networkAdapter != null ? networkAdapter.getMarketingName() : null;
        }

        public Builder setPricingValue(double pricingValue) {
            this.pricingValue = pricingValue;
            return this;
        }

        public Builder setCpm(double cpm) {
            this.cpm = cpm;
            return this;
        }

        public Builder setExtraInstanceData(Map<String, ?> extraInstanceData) {
            // Entries accumulate across calls, and a repeated key keeps the last value. A null map
            // makes putAll throw.
            this.extraInstanceData.putAll(extraInstanceData);
            return this;
        }

        public Builder setDemandSource(String demandSource) {
            this.demandSource = demandSource;
            return this;
        }

        public Builder setAdvertiserDomain(String advertiserDomain) {
            this.advertiserDomain = advertiserDomain;
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public NetworkResult build() {
            // Example: entry pricing 2.5, then setPricingValue(3.0) and no setCpm gives cpm 3.0.
            // The default is written back to the builder, so a second build() after another
            // setPricingValue keeps the earlier cpm.
            if (cpm == null) {
                cpm = pricingValue;
            }
            return new NetworkResult(this);
        }
    }
}
