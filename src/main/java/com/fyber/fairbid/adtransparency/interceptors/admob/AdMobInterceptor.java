package com.fyber.fairbid.adtransparency.interceptors.admob;

import android.app.Activity;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;

import org.json.JSONException;
import org.json.JSONObject;

import mediation.adapters.GamInterceptor;
import mediation.adapters.ReflectionHelper;

/**
 * Ad transparency interceptor for AdMob. AdMob ads are shown in the same AdActivity as GAM ads, so
 * the ad is read out of the activity with the GAM interceptor's readers.
 */
public final class AdMobInterceptor extends AbstractInterceptor {

    public static final AdMobInterceptor INSTANCE = new AdMobInterceptor();

    private AdMobInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.ADMOB.getCanonicalName();
    }

    /**
     * The ad type of the ad held by the activity: UNKNOWN when no ad can be read from it or its
     * format is neither interstitial nor rewarded.
     */
    public final Constants.AdType getAdTypeFromActivity(Activity activity) {
        GamInterceptor reader = GamInterceptor.INSTANCE;
        Object ad = reader.extractAdFromActivity(activity);
        if (ad == null) {
            return Constants.AdType.UNKNOWN;
        }
        String format = reader.extractAdType(reader.extractAdData(ad));
        if ("interstitial_mb".equals(format)) {
            return Constants.AdType.INTERSTITIAL;
        }
        if ("reward_mb".equals(format)) {
            return Constants.AdType.REWARDED;
        }
        return Constants.AdType.UNKNOWN;
    }

    /**
     * Stores the metadata of the ad shown in the activity under its ad unit id: the ad response
     * payload, with the instance metadata added as "ad_instance_metadata". Nothing is stored when
     * the ad or its ad unit id cannot be read; a payload that cannot be read becomes an empty
     * object.
     */
    public final void processAdActivity(Activity activity, Constants.AdType adType) {
        GamInterceptor reader = GamInterceptor.INSTANCE;
        Object ad = reader.extractAdFromActivity(activity);
        if (ad == null) {
            return;
        }
        String instanceId = null;
        try {
            instanceId = (String) ReflectionHelper.getFieldValue("v", ad);
        } catch (Exception e) {
            Logger.debug("AdMobInterceptor - Impossible to extract the ad unit id from the ad: " + e);
        }
        if (instanceId == null) {
            return;
        }
        JSONObject payload = null;
        String instanceMetadata = null;
        try {
            Object adResponse = ReflectionHelper.getFieldValue("d", reader.extractAdData(ad));
            try {
                payload = (JSONObject) ReflectionHelper.getFieldValue("d", ReflectionHelper.getFieldValue("s", adResponse));
            } catch (Exception e) {
                Logger.debug("AdMobInterceptor - Impossible to extract the payload from the ad: " + e);
            }
            instanceMetadata = (String) ReflectionHelper.getFieldValue("B", adResponse);
        } catch (Exception e) {
            Logger.debug("AdMobInterceptor - Impossible to extract data from the ad: " + e);
        }
        // A copy, so the network's own response object is left as it is.
        JSONObject metadata = new JSONObject();
        try {
            if (payload != null) {
                metadata = new JSONObject(payload.toString());
            }
            // A null value removes the key, so a failed read leaves it out.
            metadata.put("ad_instance_metadata", instanceMetadata);
        } catch (JSONException e) {
            Logger.debug("AdMobInterceptor - Impossible to copy the payload of the ad: " + e);
        }
        storeMetadataForInstance(adType, instanceId, metadata.toString());
    }
}
