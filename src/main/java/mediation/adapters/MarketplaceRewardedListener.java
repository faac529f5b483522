/*
 * Completes the fetch future for a cached Marketplace rewarded ad. On failure it logs the error,
 * maps it to a RequestFailure, and sets a failed result carrying the error's description. On
 * success it stores the rewarded response in the cached ad and sets a result wrapping that ad.
 */
package mediation.adapters;

import c4.AdLoadListener;
import c4.AdResponse;
import c4.RewardedAdResponse;
import kotlin.jvm.internal.Intrinsics;
import marketplace.MarketplaceLoadError;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Load listener that completes the fetch result for a cached Marketplace rewarded ad.
 */
public final class MarketplaceRewardedListener implements AdLoadListener {

    public final MarketplaceCachedRewardedAd cachedRewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MarketplaceRewardedListener(
            MarketplaceCachedRewardedAd cachedRewardedAd,
            SettableFuture<DisplayableFetchResult> fetchResult) {
        // Both arguments are rejected if null.
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "cachedRewardedAd");
        Intrinsics.checkNotNullParameter(fetchResult, "result");
        this.cachedRewardedAd = cachedRewardedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoadFailed(MarketplaceLoadError adLoadError) {
        Intrinsics.checkNotNullParameter(adLoadError, "adLoadError");

        Logger.error("MarketplaceRewardedLoadListener - Failed to load Rewarded Ad from Fyber Marketplace. " +
                "Error: " + adLoadError);

        // The Marketplace error is mapped to the mediation failure type here, and its description
        // travels with it as the message.
        RequestFailure requestFailure = RequestFailureMapper.toRequestFailure(adLoadError);
        FetchFailure adDisplayError = new FetchFailure(requestFailure, adLoadError.getDescription());

        // Either callback completes the same future, which gives the waiting fetch its outcome.
        fetchResult.set(new DisplayableFetchResult(adDisplayError));
    }

    @Override
    public final void onAdLoaded(AdResponse ad) {
        // The cast runs before the null check, so a response that is not a rewarded one fails with
        // ClassCastException.
        RewardedAdResponse responseAd = (RewardedAdResponse) ad;
        Intrinsics.checkNotNullParameter(responseAd, "ad");
        // The response is stored before the future is set, so anything waiting on the future finds
        // the ad already in place.
        cachedRewardedAd.rewardedAd = responseAd;
        DisplayableFetchResult result = new DisplayableFetchResult(cachedRewardedAd);
        fetchResult.set(result);
    }
}
