package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holds the cached ad and the fetch future that this load callback completes.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final AbstractCachedAd5<RewardedAd> cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    /**
     * The loader is stored as its AbstractCachedAd5 view, and the raw future goes into the typed
     * field.
     */
    public RewardedLoadCallback(RewardedAdLoader cachedAd, SettableFuture fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

}
