package com.fyber.fairbid.adtransparency.interceptors.pangle;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * Ad transparency interceptor for Pangle. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class PangleInterceptor extends AbstractInterceptor {

    public static final PangleInterceptor INSTANCE = new PangleInterceptor();

    private PangleInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.PANGLE.getCanonicalName();
    }
}
