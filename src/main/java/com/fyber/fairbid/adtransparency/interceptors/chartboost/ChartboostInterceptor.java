package com.fyber.fairbid.adtransparency.interceptors.chartboost;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * Ad transparency interceptor for Chartboost. Keeps the metadata stored for each of its ad instances
 * until the show asks for it.
 */
public final class ChartboostInterceptor extends AbstractInterceptor {

    public static final ChartboostInterceptor INSTANCE = new ChartboostInterceptor();

    private ChartboostInterceptor() {
    }

    @Override
    public final String getNetwork() {
        return Network.CHARTBOOST.getCanonicalName();
    }
}
