package com.fyber.fairbid.adtransparency.interceptors.vungle;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * Ad transparency interceptor for Vungle. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class VungleInterceptor extends AbstractInterceptor {

    public static final VungleInterceptor INSTANCE = new VungleInterceptor();

    private VungleInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.VUNGLE.getCanonicalName();
    }
}
