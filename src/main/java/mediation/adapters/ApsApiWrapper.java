package mediation.adapters;

/**
 * The Amazon adapter's handle on the APS SDK, shared by the fetches of one adapter. The ads it
 * builds take it as a token of that SDK; they create the APS views and interstitials themselves.
 */
public final class ApsApiWrapper {
}
