/*
 * Wraps a list of adapter statuses, rejecting null at construction and keeping the same list
 * reference rather than a copy.
 */
package mediation.adapters;

import java.util.LinkedList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/*
 * Holds the list of relevant networks.
 */
public final class AdNetworkSelection {

	public final List<AdapterStatus> relevantNetworks;

	public AdNetworkSelection(LinkedList<AdapterStatus> linkedList) {
		super();
		Intrinsics.checkNotNullParameter(linkedList, "relevantNetworks");
		this.relevantNetworks = linkedList;
	}
}
