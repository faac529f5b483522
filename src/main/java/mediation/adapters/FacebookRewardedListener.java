package mediation.adapters;

import com.facebook.ads.RewardedVideoAdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Facebook rewarded video listener bound to one cached rewarded ad and its fetch future.
 */
public final class FacebookRewardedListener implements RewardedVideoAdListener {

    public final CachedRewardedVideoAd rewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;

    public FacebookRewardedListener(CachedRewardedVideoAd cachedRewardedVideoAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        this.rewardedAd = cachedRewardedVideoAd;
        this.fetchFuture = settableFuture;
    }
}
