package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.internal.Constants;

import java.util.HashMap;

import kotlin.Pair;
import mediation.adapters.AdTransparencyHolder;

/**
 * Base of the per-network ad transparency interceptors. The default store keeps the metadata of
 * each (ad type, instance id) until it is asked for, and keeps a waiting callback when it is asked
 * for before the metadata arrives.
 */
public abstract class AbstractInterceptor implements MetadataProvider, MetadataStore {

    private final HashMap<Pair<Constants.AdType, String>, String> storedMetadata = new HashMap<>();

    private final HashMap<Pair<Constants.AdType, String>, MetadataCallback> waitingCallbacks = new HashMap<>();

    /**
     * The canonical name of the network, as the transparency configuration names it.
     */
    public abstract String getNetwork();

    /**
     * Whether the interceptor is hooked into the network, so that metadata can reach it.
     */
    public boolean getWasInjected() {
        return true;
    }

    @Override
    public final void getMetadataForInstance(Constants.AdType adType, String instanceId, MetadataCallback callback) {
        if (!getWasInjected()) {
            callback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
            return;
        }
        getMetadataForInstanceInternal(adType, instanceId, callback);
    }

    /**
     * Answers at once with the stored metadata, which is used up by the answer, so a later ad of
     * the same instance never gets it. Without stored metadata the callback waits for the next
     * store of that instance, replacing any callback that was already waiting.
     */
    public void getMetadataForInstanceInternal(Constants.AdType adType, String instanceId, MetadataCallback callback) {
        Pair<Constants.AdType, String> key = new Pair<>(adType, instanceId);
        String metadata;
        synchronized (this) {
            metadata = storedMetadata.remove(key);
            if (metadata == null) {
                waitingCallbacks.put(key, callback);
                return;
            }
        }
        callback.onSuccess(new MetadataReport(null, metadata));
    }

    /**
     * Ignored unless the transparency configuration enables metadata for this network and ad type.
     * A waiting callback takes the metadata (or an error when it is null or empty) and nothing is
     * stored; otherwise non-empty metadata is stored for the next request.
     */
    @Override
    public void storeMetadataForInstance(Constants.AdType adType, String instanceId, String metadata) {
        if (!AdTransparencyHolder.adTransparencyConfiguration.getMetadata().forNetworkAndFormat(getNetwork(), adType)) {
            return;
        }
        Pair<Constants.AdType, String> key = new Pair<>(adType, instanceId);
        boolean hasMetadata = metadata != null && !metadata.isEmpty();
        MetadataCallback callback;
        synchronized (this) {
            callback = waitingCallbacks.remove(key);
            if (callback == null) {
                if (hasMetadata) {
                    storedMetadata.put(key, metadata);
                }
                return;
            }
        }
        if (hasMetadata) {
            callback.onSuccess(new MetadataReport(null, metadata));
        } else {
            callback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
        }
    }
}
