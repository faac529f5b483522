/*
 * Holds a fixed lookup from network type to offerwall connection type: three_g maps to CELLULAR
 * and wifi maps to WIFI. Any other network type has no entry.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.user.ConnectionType;

import h8.p_2;

import java.util.Map;

import network.NetworkType;

public final class ConnectionTypes {
    public static final Map<NetworkType, ConnectionType> CONNECTION_TYPES =
            i8.d0_2.g(
                    p_2.a(NetworkType.three_g, ConnectionType.CELLULAR),
                    p_2.a(NetworkType.wifi, ConnectionType.WIFI));
}
