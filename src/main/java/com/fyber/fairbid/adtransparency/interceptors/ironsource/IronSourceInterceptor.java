package com.fyber.fairbid.adtransparency.interceptors.ironsource;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * Ad transparency interceptor for ironSource. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class IronSourceInterceptor extends AbstractInterceptor {

    public static final IronSourceInterceptor INSTANCE = new IronSourceInterceptor();

    private IronSourceInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.IRONSOURCE.getCanonicalName();
    }
}
