package mediation.adapters;

/**
 * Extras about one network, which also name that network.
 */
public interface ExtendedCallbacks extends ExtrasProvider {
    /** The canonical name of the network the extras are about. */
    String getNetworkName();
}
