/*
 * Adds reward handling for an opt-in video ad to the shared Ogury cached-ad listener, which
 * receives the fetch future and the cached ad.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryOptinVideoAdListener;
import kotlin.jvm.internal.Intrinsics;

public final class OguryRewardedAdListener extends OguryCachedAdListener<OguryOptinVideoCachedAd> implements OguryOptinVideoAdListener {
    public OguryRewardedAdListener(SettableFuture<DisplayableFetchResult> fetchResult, OguryOptinVideoCachedAd cachedRewardedAd) {
        super(fetchResult, cachedRewardedAd);
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "cachedRewardedAd");
    }

    @Override
    public final void onAdRewarded() {
        // A reward completes the ad display's rewardListener with true; this listener never sets
        // it to false.
        oguryCachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }
}
