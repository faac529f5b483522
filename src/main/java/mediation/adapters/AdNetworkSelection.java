package mediation.adapters;

import java.util.LinkedList;
import java.util.List;

/*
 * Holds the list of relevant networks.
 */
public final class AdNetworkSelection {

	public final List<AdapterStatus> relevantNetworks;

	/**
	 * The list is stored as given, not copied, so later changes to it show here.
	 */
	public AdNetworkSelection(LinkedList<AdapterStatus> linkedList) {
		super();
		t8.l_2.g(linkedList, "relevantNetworks");
		this.relevantNetworks = linkedList;
	}
}
