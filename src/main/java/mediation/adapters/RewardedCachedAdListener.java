package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import t8.Intrinsics;

public final class RewardedCachedAdListener extends RewardedAdLoadCallback {

    public final GamCachedAd<RewardedAd> cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    /**
     * The future is taken as a raw type, so callers must pass a SettableFuture of
     * DisplayableFetchResult; nothing here checks the element type.
     */
    public RewardedCachedAdListener(GamCachedRewardedAd gamRewardedAd,
                                    SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(gamRewardedAd, "cachedAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.cachedAd = gamRewardedAd;
        this.fetchResult = settableFuture;
    }
}
