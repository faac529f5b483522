package com.fyber.fairbid.adtransparency.interceptors;

/**
 * The metadata captured for one shown ad. Either part may be null.
 */
public final class MetadataReport {
    public final String creativeId;
    public final String metadata;

    public MetadataReport(String creativeId, String metadata) {
        this.creativeId = creativeId;
        this.metadata = metadata;
    }

    /**
     * True when there is nothing to report: neither a creative id nor metadata.
     */
    public final boolean isEmpty() {
        return (creativeId == null || creativeId.isEmpty()) && (metadata == null || metadata.isEmpty());
    }

    @Override
    public String toString() {
        return "MetadataReport(creativeId=" + creativeId + ", metadata=" + metadata + ')';
    }
}
