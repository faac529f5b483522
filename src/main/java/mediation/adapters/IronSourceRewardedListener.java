/*
 * Acts as the one listener for ironSource demand-only rewarded ads and routes each callback by
 * instance id. Load callbacks remove the pending fetch entry for that id and settle its future
 * with either the cached ad or a FetchFailure. Show-side callbacks look up the cached ad in a
 * second map and drive its AdDisplay. An id must be entered in pendingFetches before its load
 * result arrives, and in cachedRewardedAds before its show events arrive; a callback for an id
 * with no entry is ignored.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Per instance id: the fetch waiting for its load result, and the ad being shown.
 */
public final class IronSourceRewardedListener implements ISDemandOnlyRewardedVideoListener {

    /**
     * Because a load callback removes the entry, each fetch is settled at most once, and a second
     * load callback for the same id is dropped.
     */
    public final Map<String, Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedRewardedAd>> pendingFetches = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * An entry stays through open, click and reward, and leaves on a show failure or a close, so
     * later events for that id are ignored.
     */
    public final Map<String, IronSourceCachedRewardedAd> cachedRewardedAds = Collections.synchronizedMap(new LinkedHashMap<>());

    @Override
    public final void onRewardedVideoAdLoaded(String instanceId) {
        Logger.debug("IronSourceRewardedListener - onRewardedVideoAdLoaded() called for " + instanceId);
        // Removing the entry instead of reading it consumes the fetch; a late duplicate, or a load
        // with no registered fetch, finds null and does nothing.
        Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedRewardedAd> fetch = pendingFetches.remove(instanceId);
        if (fetch != null) {
            fetch.getFirst().set(new DisplayableFetchResult(fetch.getSecond()));
        }
    }

    @Override
    public final void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        Logger.debug("IronSourceRewardedListener - onRewardedVideoAdLoadFailed() called for " + instanceId + ": " + error);
        Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedRewardedAd> fetch = pendingFetches.remove(instanceId);
        if (fetch != null) {
            // The SDK's ERROR_NO_FILL code maps to NO_FILL, and every other code becomes UNKNOWN.
            RequestFailure failure = error.getErrorCode() == IronSourceError.ERROR_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
            fetch.getFirst().set(new DisplayableFetchResult(new FetchFailure(failure, error.getErrorMessage())));
        }
    }

    @Override
    public final void onRewardedVideoAdOpened(String instanceId) {
        IronSourceCachedRewardedAd cachedAd = cachedRewardedAds.get(instanceId);
        if (cachedAd != null) {
            // An opened ad counts as a successful display.
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }
    }

    @Override
    public final void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        // A failed show removes the entry, so no further callbacks for this id reach the ad unless
        // the ad is put back.
        IronSourceCachedRewardedAd cachedAd = cachedRewardedAds.remove(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, error.getErrorMessage(), RequestFailure.UNAVAILABLE)));
        }
    }

    @Override
    public final void onRewardedVideoAdClicked(String instanceId) {
        IronSourceCachedRewardedAd cachedAd = cachedRewardedAds.get(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }
    }

    @Override
    public final void onRewardedVideoAdRewarded(String instanceId) {
        IronSourceCachedRewardedAd cachedAd = cachedRewardedAds.get(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
        }
    }

    /**
     * A close without a reward before it reports the reward as not granted.
     */
    @Override
    public final void onRewardedVideoAdClosed(String instanceId) {
        // Removing the entry ends event routing for this ad, so a reward that arrives for the id
        // afterwards is ignored.
        IronSourceCachedRewardedAd cachedAd = cachedRewardedAds.remove(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
            // The close is set after the reward, so observers of the close see the reward already
            // set.
            cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }
}
