/*
 * Holds per-request tracking data: the request config given at construction, an ad id set later,
 * and a small extras map.
 */
package mediation.adapters;

import java.util.HashMap;

public final class AdTrackingState {
    public final AdRequestConfig adapter;

    public String adId;
    public final HashMap extras = new HashMap(3);

    public AdTrackingState(AdRequestConfig adapter) {
        this.adapter = adapter;
    }

    public final AdRequestConfig getAdapter() {
        return adapter;
    }
}
