/*
 * Holds a shared one-element list with the canonical name of the Amazon network, taken from the
 * mediation Network enum.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.Network;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AmazonNetworkNames {
    public static final List<String> amazonNetworkNames = CollectionsKt.listOf(Network.AMAZON.getCanonicalName());
}
