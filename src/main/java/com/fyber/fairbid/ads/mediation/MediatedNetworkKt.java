package com.fyber.fairbid.ads.mediation;

import com.fyber.fairbid.mediation.Network;

public final class MediatedNetworkKt {

    private MediatedNetworkKt() {
    }

    /**
     * The name the app knows a network by: its marketing name when the canonical name is a known
     * network (case ignored), else the name as given.
     */
    public static String renamedNetworks(String network) {
        for (Network known : Network.values()) {
            if (known.getCanonicalName().equalsIgnoreCase(network)) {
                return known.marketingName;
            }
        }
        return network;
    }
}
