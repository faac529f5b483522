/*
 * Static checks over a FetchStateRecord, used when deciding whether a cached or in-flight fetch
 * can still serve a request. Each check reads the record's state under the record's lock and then
 * acts on that snapshot. The state may therefore have moved on by the time the rest of the check
 * runs.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Logger;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class FetchStateMachine {
    public final ConcurrentHashMap fetchTokens;
    public final ConcurrentHashMap pendingFetches;
    public final FetchResult.FetchResultFactory resultFactory;

    public FetchStateMachine(FetchResult.FetchResultFactory resultFactory) {
        this.fetchTokens = new ConcurrentHashMap();
        this.pendingFetches = new ConcurrentHashMap();
        this.resultFactory = resultFactory;
    }

    /**
     * True when the record says ready but its cached ad no longer reports itself available.
     */
    public static boolean isStaleReady(FetchStateRecord fetchStateRecord) {
        AdState adState;
        synchronized (fetchStateRecord) {
            adState = fetchStateRecord.state;
        }
        return adState == AdState.ready && !fetchStateRecord.getCachedAd().isAvailable();
    }

    public static boolean isFetchOverdue(FetchStateRecord fetchStateRecord, long nowMillis) {
        AdState adState;
        boolean overdue;
        synchronized (fetchStateRecord) {
            adState = fetchStateRecord.state;
        }
        if (adState != AdState.fetching) {
            return false;
        }
        // Example: a fetch started at 1000 ms, checked at 6500 ms with a 5000 ms window, has 5500
        // ms elapsed and is overdue. At exactly 5000 ms elapsed it is not overdue, because the
        // comparison is strict.
        long elapsedMillis = nowMillis - fetchStateRecord.startedAtMillis;
        if (elapsedMillis > fetchStateRecord.discardWindowMs) {
            overdue = true;
        } else {
            overdue = false;
        }
        if (overdue) {
            Logger.debug(String.format(Locale.ENGLISH, "FetchStateMachine - the current fetch is ongoing for %d ms and is outside of the `no response cache` window of %d ms", Long.valueOf(elapsedMillis), Integer.valueOf(fetchStateRecord.discardWindowMs)));
        }
        return overdue;
    }

    public static boolean cancelDiscardedCache(FetchStateRecord fetchStateRecord, FetchOptions fetchOptions) {
        boolean discard;
        FetchOptions currentOptions = fetchStateRecord.fetchOptions;
        // A discard requested by either the new options or the record's current options counts.
        if (!fetchOptions.shouldDiscardCache() && !currentOptions.shouldDiscardCache()) {
            discard = false;
        } else {
            discard = true;
        }
        // Only fetches that carry a PMN ad or a marketplace auction response are failed with
        // CANCELED. The failure is set on the pending future only if the move to the failed state
        // succeeds, while the returned flag reports the discard request in either case.
        if (discard && (currentOptions.getPmnAd() != null || currentOptions.getMarketplaceAuctionResponse() != null)) {
            FetchFailure fetchFailure = new FetchFailure(RequestFailure.CANCELED, "The request was canceled");
            if (fetchStateRecord.transitionTo(AdState.failed)) {
                Logger.debug(fetchStateRecord.fetchOptions.getNetworkName() + " - " + fetchStateRecord.fetchOptions.getAdType() + " - setting failure " + fetchFailure);
                fetchStateRecord.pendingFuture.set(fetchStateRecord.resultFactory.createFailure(fetchFailure));
            }
        }
        return discard;
    }
}
