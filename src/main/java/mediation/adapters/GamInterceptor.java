/*
 * Collects ad-transparency metadata for GAM ads, keyed by ad type and instance id.
 * storeMetadataForInstance and getMetadataForInstanceInternal meet through two shared static maps.
 * If metadata arrives first, it is kept in metadataByInstance. If a request arrives first, its
 * callback waits in pendingCallbacks until metadata is stored. The other helpers read ad objects,
 * their data and their type through ReflectionHelper field lookups, and return null when a lookup
 * throws.
 */
package mediation.adapters;

import android.app.Activity;
import android.util.Log;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.google.android.gms.ads.AdActivity;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import t8.o_2;
import t8.z_2;

public final class GamInterceptor extends AbstractInterceptor {

    public static final y8.i_2<Object>[] delegatedProperties = new y8.i_2[]{z_2.d(new o_2(GamInterceptor.class, "deviceUtils", "getDeviceUtils$fairbid_sdk_release()Lcom/fyber/fairbid/internal/utils/DeviceUtils;", 0))};

    public static final GamInterceptor INSTANCE = new GamInterceptor();

    public static final String network = Network.GAM.getCanonicalName();

    public static final boolean wasInjected = true;

    /**
     * Metadata strings by key; only non-empty strings are put here, and this class never removes
     * entries.
     */
    public static final LinkedHashMap metadataByInstance = new LinkedHashMap();

    /**
     * Holds at most one waiting callback per key; a later request for the same key replaces the
     * earlier callback.
     */
    public static final LinkedHashMap pendingCallbacks = new LinkedHashMap();

    public static final LazyValue deviceUtils = new LazyValue(DeviceUtilsInitializer.INSTANCE);

    // Reads the ad object held by a GAM AdActivity through reflection.
    public final Object extractAdFromActivity(Activity activity) {
        if (!(activity instanceof AdActivity)) {
            return null;
        }
        try {
            Object adOverlay = ReflectionHelper.getFieldValue("zza", activity);
            // This lookup searches the superclass of the first field's value, not that value's own
            // class; a null value passes null to findField.
            Field field = ReflectionHelper.findField(adOverlay != null ? adOverlay.getClass().getSuperclass() : null, "zza");
            return ReflectionHelper.getFieldValue("c", field != null ? field.get(adOverlay) : null);
        } catch (Throwable e) {
            // Any Throwable is swallowed and turned into null; it is logged only when
            // Flags.enabled is set.
            if (Flags.enabled) {
                Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", e);
            }
            return null;
        }
    }

    public final Object extractAdData(Object ad) {
        try {
            return ReflectionHelper.getFieldValue("a", ReflectionHelper.getFieldValue("d", ad));
        } catch (Throwable e) {
            if (Flags.enabled) {
                Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", e);
            }
            return null;
        }
    }

    @Override
    public final void getMetadataForInstanceInternal(Constants.AdType adType, String instanceId, MetadataStore.MetadataCallback metadataCallback) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(metadataCallback, "callback");
        h8.l_2 key = h8.p_2.a(adType, instanceId);
        LinkedHashMap metadataMap = metadataByInstance;
        String metadata = (String) metadataMap.get(key);
        // An empty string counts as no metadata, so the request waits instead of succeeding with
        // empty text.
        if (metadata != null && metadata.length() != 0) {
            metadataCallback.onSuccess(new MetadataReport(null, metadata));
            // Drops any callback left by an earlier request for this key, since that key is now
            // answered.
            pendingCallbacks.remove(key);
            return;
        }
        Intrinsics.checkNotNullParameter("There was no metadata for " + key + " at this time. Waiting for a callback", "s");
        if (Flags.enabled) {
            Log.i("Snoopy", "There was no metadata for " + key + " at this time. Waiting for a callback");
        }
        // Answered later by storeMetadataForInstance; if no metadata is ever stored for this key,
        // the callback is never called.
        pendingCallbacks.put(key, metadataCallback);
    }

    @Override
    public final String getNetwork() {
        return network;
    }

    @Override
    public final boolean getWasInjected() {
        return wasInjected;
    }

    @Override
    public final void storeMetadataForInstance(Constants.AdType adType, String instanceId, String metadata) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        // Nothing is cached or answered unless the configuration enables metadata for GAM and this
        // ad type; waiting callbacks then stay pending.
        if (AdTransparencyHolder.adTransparencyConfiguration.getMetadata().forNetworkAndFormat(Network.GAM, adType)) {
            h8.l_2 key = h8.p_2.a(adType, instanceId);
            LinkedHashMap callbackMap = pendingCallbacks;
            MetadataStore.MetadataCallback metadataCallback = (MetadataStore.MetadataCallback) callbackMap.get(key);
            boolean hasMetadata = false;
            if (metadataCallback != null) {
                if (!(metadata != null && metadata.length() != 0)) {
                    metadataCallback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
                } else {
                    metadataCallback.onSuccess(new MetadataReport(null, metadata));
                }
                // Once a waiting callback is answered, the method returns without caching the
                // metadata.
                if (((MetadataStore.MetadataCallback) callbackMap.remove(key)) != null) {
                    return;
                }
            }
            if (metadata != null && metadata.length() != 0) {
                hasMetadata = true;
            }
            // With no waiting callback, non-empty metadata is cached for a later request, and null
            // or empty metadata is dropped.
            if (hasMetadata) {
                metadataByInstance.put(key, metadata);
            }
        }
    }

    public final String extractAdType(Object ad) {
        // Tries field z, then x. The first read that does not throw is returned, even if its value
        // is null. Null comes back from the loop only when both reads throw.
        for (String property : new String[]{"z", "x"}) {
            try {
                return (String) ReflectionHelper.getFieldValue(property, ad);
            } catch (Exception e) {
                String message = "GAMInterceptor - Failed to extract ad type from property " + property + " in the webview";
                if (Flags.enabled) {
                    Log.e("Snoopy", message, e);
                }
            }
        }
        return null;
    }
}
