package com.fyber.fairbid.adtransparency.interceptors.applovin;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * Ad transparency interceptor for AppLovin. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class AppLovinInterceptor extends AbstractInterceptor {

    public static final AppLovinInterceptor INSTANCE = new AppLovinInterceptor();

    private AppLovinInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.APPLOVIN.getCanonicalName();
    }
}
