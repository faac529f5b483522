package mediation.adapters;

/**
 * The Vungle SDK's static API as an object VungleAdapter is handed, so that it can be replaced;
 * the adapter calls the Vungle SDK directly.
 */
public final class VungleApiWrapper {
}
