package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.internal.Constants;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mediation.adapters.AdFormatConfigs;
import mediation.adapters.EventFilter;
import mediation.adapters.ImpressionsStore;

/**
 * One network instance of an ad unit's waterfall: which network, which of its instances, for which
 * ad type, how it takes part (instanceType) and at which price.
 */
public final class NetworkModel {
    /** Seconds a programmatic load may take, the same default as the exchange load timeout. */
    private static final int DEFAULT_LOAD_TIMEOUT_SECONDS = 10;

    private final String name;
    /** The waterfall instance id; -1 when the entry has none. */
    public final int id;
    /** The ad type of the ad unit. */
    public final Constants.AdType adType;
    /**
     * How the entry takes part: 1 and 2 waterfall entries (1 priced by prediction), 3 the exchange, 4 a
     * non-traditional network fetched beside the waterfall.
     */
    public final int instanceType;
    /** The ad unit this entry belongs to. */
    public final int adUnitId;
    private final String instanceId;
    public final List<EventFilter> cappingRules;
    public final Map<String, Object> instanceData;
    public final double pricingValue;
    /** The entry's rank in the waterfall; 0 when it has none. */
    public final int rank;
    private final boolean programmatic;

    /**
     * @param name          the network's canonical name
     * @param id            the waterfall instance id, -1 for none
     * @param instanceType  how the entry takes part: 3 is the exchange, 4 a non-traditional
     *                      network fetched beside the waterfall, lower values waterfall entries
     * @param adUnitId      the ad unit the entry belongs to
     * @param cappingRules  rules that stop fetching for this entry
     * @param instanceData  the instance's extra configuration (programmatic instances carry
     *                      "programmatic" = true)
     * @param minPrice      not read
     * @param pricingValue  the entry's price
     * @param maxPrice      not read
     * @param bidFloor      not read
     * @param adFormatConfigs not read
     * @param rank          the waterfall rank
     */
    public NetworkModel(String name, int id, Constants.AdType adType, int instanceType, int adUnitId, String instanceId,
                        List<? extends EventFilter> cappingRules, Map<String, ? extends Object> instanceData,
                        double minPrice, double pricingValue, double maxPrice, double bidFloor,
                        AdFormatConfigs adFormatConfigs, int rank) {
        this.name = name;
        this.id = id;
        this.adType = adType;
        this.instanceType = instanceType;
        this.adUnitId = adUnitId;
        this.instanceId = instanceId;
        this.cappingRules = cappingRules == null ? Collections.<EventFilter>emptyList()
                : Collections.unmodifiableList(cappingRules);
        this.instanceData = instanceData == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(instanceData);
        this.pricingValue = pricingValue;
        this.rank = rank;
        Object programmaticFlag = this.instanceData.get("programmatic");
        this.programmatic = Boolean.TRUE.equals(programmaticFlag) || "true".equals(programmaticFlag);
    }

    public String getName() {
        return name;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Whether the instance bids programmatically in the auction rather than sitting in the
     * waterfall.
     */
    public boolean isProgrammatic() {
        return programmatic;
    }

    /**
     * The fetch timeout of this entry, in seconds.
     */
    public int getLoadTimeoutSeconds() {
        return DEFAULT_LOAD_TIMEOUT_SECONDS;
    }

    /**
     * True as soon as one of the entry's capping rules stops it.
     */
    public boolean isCapped(ImpressionsStore impressionsStore) {
        for (EventFilter rule : cappingRules) {
            if (rule.accept(id, impressionsStore)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkModel)) {
            return false;
        }
        NetworkModel that = (NetworkModel) o;
        return id == that.id && adUnitId == that.adUnitId && instanceType == that.instanceType
                && adType == that.adType && Objects.equals(name, that.name) && Objects.equals(instanceId, that.instanceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, id, adType, instanceType, adUnitId, instanceId);
    }

    @Override
    public String toString() {
        return "NetworkModel{name='" + name + "', id=" + id + ", adType=" + adType + ", instanceType=" + instanceType
                + ", adUnitId=" + adUnitId + ", instanceId='" + instanceId + "', pricingValue=" + pricingValue
                + ", rank=" + rank + ", programmatic=" + programmatic + "}";
    }
}
