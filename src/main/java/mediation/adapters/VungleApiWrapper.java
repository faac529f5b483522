package mediation.adapters;

/**
 * The Vungle SDK's static API as an object VungleAdapter is handed, so that it can be replaced.
 * The adapter calls the SDK directly so far, so nothing goes through it yet.
 */
public final class VungleApiWrapper {
}
