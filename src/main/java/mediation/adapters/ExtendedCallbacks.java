package mediation.adapters;

/**
 * Declares no members beyond those of ExtrasProvider.
 */
public interface ExtendedCallbacks extends ExtrasProvider {
}
