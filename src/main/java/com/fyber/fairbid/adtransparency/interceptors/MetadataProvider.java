package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.internal.Constants;

/**
 * Hands out the metadata of a shown ad instance. The callback is answered at once when the
 * metadata is already there, otherwise as soon as it arrives.
 */
public interface MetadataProvider {
    void getMetadataForInstance(Constants.AdType adType, String instanceId, MetadataStore.MetadataCallback callback);
}
