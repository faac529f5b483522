/*
 * Fifteen states for a load or request, from idle and loading through fill, no-fill, timeout and
 * error outcomes.
 */
package mediation.adapters;

public enum LoadState {
    IDLE,
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILURE,
    LOAD_TIMEOUT,
    NOT_REQUESTED,
    REQUESTING,
    FILL,
    NO_FILL,
    TIMEOUT,
    CAPPED,
    ADAPTER_ERROR,
    SKIPPED,
    UNKNOWN_ERROR,
    UNSUPPORTED_AD_TYPE
}
