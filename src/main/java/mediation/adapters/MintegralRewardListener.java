/*
 * Pairs a Mintegral cached rewarded ad with a fetch-result future inside a RewardVideoListener.
 * The constructor rejects null for either argument, and both are kept in final fields for as long
 * as the listener exists.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.out.RewardVideoListener;
import kotlin.jvm.internal.Intrinsics;

public final class MintegralRewardListener implements RewardVideoListener {

    public final MintegralCachedRewardedAd rewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MintegralRewardListener(MintegralCachedRewardedAd rewardedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");

        this.rewardedAd = rewardedAd;
        this.fetchResult = fetchResult;
    }
}
