/*
 * Holds one ad request: the record id and ad unit id passed up to RequestTask, the request
 * options, an application context and an adapter registry. The copy constructor gives the copy its
 * own options object with the source's placement id, and shares the source's registry and context.
 */
package mediation.adapters;

import android.content.Context;

import adapterregistry.AdapterEntry;
import adapterregistry.AdapterKey;

public final class AdRequest2 extends RequestTask<AdRequest2.Listener, Void> {
    public static final AdErrorRegistry CREATOR = new AdErrorRegistry();
    public boolean initializing;
    public Registry<AdapterKey, AdapterEntry> adapterRegistry;
    public final Context appContext;
    public final AdRequestOptions config;

    public interface Listener {
    }

    public AdRequest2(AdRequestOptions bid, String adUnitId, Context context) {
        super(bid.getRecord().adId, adUnitId);
        this.initializing = true;
        this.config = bid;
        // Only the application context is kept, so the request does not hold a shorter-lived
        // context such as an Activity.
        this.appContext = context.getApplicationContext();
    }

    public AdRequest2(AdRequest2 adRequest2) {
        super(adRequest2.recordId, adRequest2.adUnitId);
        this.initializing = true;
        this.adapterRegistry = adRequest2.adapterRegistry;
        this.appContext = adRequest2.appContext;
        // The copy gets its own AdRequestOptions object, and the placement id is set from the
        // source explicitly.
        this.config = new AdRequestOptions(adRequest2.config).setPlacementId(adRequest2.config.getPlacementId());
        // Clearing the flag once copying is done leaves a copy not initializing, while a request
        // built by the first constructor stays initializing.
        this.initializing = false;
    }

    public final String getCurrencyId() {
        // A value under CURRENCY_ID that is not a String fails this cast with a
        // ClassCastException.
        return (String) this.config.getExtra("CURRENCY_ID");
    }
}
