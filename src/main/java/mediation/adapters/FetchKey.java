/*
 * Value key for one adapter fetch, pairing an ad type with a network instance id so that equal
 * pairs find the same map entry. equals and hashCode read the same two fields, which keeps them
 * consistent for hash-based collections.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

import java.util.Objects;

/**
 * Identifies one fetch of an adapter: the ad type and the network instance it loads.
 */
public final class FetchKey {
    public final Constants.AdType adType;
    public final String instanceId;

    public FetchKey(Constants.AdType adType, String instanceId) {
        this.adType = adType;
        this.instanceId = instanceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FetchKey)) {
            return false;
        }
        FetchKey that = (FetchKey) other;
        // Ad types compare by reference; a null instance id matches only another null.
        return adType == that.adType && Objects.equals(instanceId, that.instanceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adType, instanceId);
    }

    @Override
    public String toString() {
        return "FetchKey(adType=" + adType + ", instanceId=" + instanceId + ')';
    }
}
