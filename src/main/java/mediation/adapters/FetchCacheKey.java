/*
 * Pairs an ad type with a placement id as a value key: two keys are equal when both fields match.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

public final class FetchCacheKey {
    public final Constants.AdType adType;
    public final String placementId;

    public FetchCacheKey(Constants.AdType adType, String placementId) {
        this.adType = adType;
        this.placementId = placementId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FetchCacheKey)) {
            return false;
        }
        FetchCacheKey fetchCacheKey = (FetchCacheKey) obj;
        // placementId must be non-null, because equals and hashCode both dereference it; adType is
        // compared by identity, as enum constants are.
        if (this.adType != fetchCacheKey.adType || !this.placementId.equals(fetchCacheKey.placementId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal keys always get equal
        // hashes.
        return this.placementId.hashCode() + (this.adType.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FetchCacheKey{adType=");
        sb.append(this.adType);
        sb.append(", tpnPlacementId='");
        sb.append(this.placementId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
