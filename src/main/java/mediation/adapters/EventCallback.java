/*
 * Single-method callback taking ad request options and an ad tracking state.
 */
package mediation.adapters;

public interface EventCallback {
    void onResult(AdRequestOptions adRequestOptions, AdTrackingState trackingState);
}
