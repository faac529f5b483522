package com.fyber.fairbid.adtransparency.interceptors.mintegral;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;

/**
 * Ad transparency interceptor for Mintegral. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class MintegralInterceptor extends AbstractInterceptor {

    public static final MintegralInterceptor INSTANCE = new MintegralInterceptor();

    private MintegralInterceptor() {
    }

    // Mintegral has no Network constant, so the name is spelled out here.
    @Override
    public final String getNetwork() {
        return "Mintegral";
    }
}
