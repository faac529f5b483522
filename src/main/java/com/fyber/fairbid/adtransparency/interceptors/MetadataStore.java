package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.internal.Constants;

/**
 * Receives the metadata captured for an ad instance.
 */
public interface MetadataStore {

    void storeMetadataForInstance(Constants.AdType adType, String instanceId, String metadata);

    /**
     * Answered exactly once for each request: with the report, or with the reason it is missing.
     */
    interface MetadataCallback {
        void onSuccess(MetadataReport metadataReport);

        void onError(MissingMetadataException error);
    }
}
