package com.fyber.fairbid.adtransparency.interceptors.unityads;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * Ad transparency interceptor for Unity Ads. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class UnityAdsInterceptor extends AbstractInterceptor {

    public static final UnityAdsInterceptor INSTANCE = new UnityAdsInterceptor();

    private UnityAdsInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.UNITYADS.getCanonicalName();
    }
}
