/*
 * Holds the cached rewarded ad and the fetch future that myTarget rewarded callbacks relate to; it
 * overrides none of the listener methods here.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.my.target.ads.RewardedAd;

public final class MyTargetRewardedListener implements RewardedAd.RewardedAdListener {
    public final MyTargetCachedRewardedAd rewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MyTargetRewardedListener(
            MyTargetCachedRewardedAd rewardedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.rewardedAd = rewardedAd;
        this.fetchResult = fetchResult;
    }

}
