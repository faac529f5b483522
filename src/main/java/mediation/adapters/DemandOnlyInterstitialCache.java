/*
 * Receives interstitial callbacks that name an ad only by instance id, and routes each one through
 * two synchronized maps. pendingFetches covers loading: both load callbacks remove the entry and
 * complete its future with the ad or a failure. cachedInterstitialAds covers showing: open and
 * click look the ad up and leave it in place, while show failure and close remove it. An entry
 * must be registered in the matching map before its callback arrives; otherwise the event is
 * dropped.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class DemandOnlyInterstitialCache implements ISDemandOnlyInterstitialListener {
    /**
     * Per instance id: the fetch waiting for its load result, and the ad being shown.
     */
    public final Map<String, Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedInterstitialAd>> pendingFetches = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Per instance id, the ad currently being shown. An entry stays through open and click, and is
     * removed on close or on a failed show.
     */
    public final Map<String, IronSourceCachedInterstitialAd> cachedInterstitialAds = Collections.synchronizedMap(new LinkedHashMap<>());

    @Override
    public final void onInterstitialAdLoaded(String instanceId) {
        Logger.debug("IronSourceInterstitialListener - onInterstitialAdLoaded() called for " + instanceId);
        // Uses remove rather than get, so a repeated or late callback for the same id finds
        // nothing and cannot complete the future a second time.
        Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedInterstitialAd> fetch = pendingFetches.remove(instanceId);
        if (fetch != null) {
            fetch.getFirst().set(new DisplayableFetchResult(fetch.getSecond()));
        }
    }

    @Override
    public final void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
        Logger.debug("IronSourceInterstitialListener - onInterstitialAdLoadFailed() called for " + instanceId + ": " + error);
        Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedInterstitialAd> fetch = pendingFetches.remove(instanceId);
        if (fetch != null) {
            // Only ERROR_NO_FILL becomes NO_FILL; every other error code becomes UNKNOWN.
            RequestFailure failure = error.getErrorCode() == IronSourceError.ERROR_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
            fetch.getFirst().set(new DisplayableFetchResult(new FetchFailure(failure, error.getErrorMessage())));
        }
    }

    @Override
    public final void onInterstitialAdOpened(String instanceId) {
        // Uses get, not remove, so that the later click and close callbacks can still find the ad.
        IronSourceCachedInterstitialAd cachedAd = cachedInterstitialAds.get(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }
    }

    @Override
    public final void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
        // A failed show ends the display, so the entry is removed. The failure is reported as an
        // internal error with UNAVAILABLE as the request failure.
        IronSourceCachedInterstitialAd cachedAd = cachedInterstitialAds.remove(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, error.getErrorMessage(), RequestFailure.UNAVAILABLE)));
        }
    }

    @Override
    public final void onInterstitialAdClicked(String instanceId) {
        IronSourceCachedInterstitialAd cachedAd = cachedInterstitialAds.get(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }
    }

    @Override
    public final void onInterstitialAdClosed(String instanceId) {
        // Removing the entry on close means a second close callback for the same id is ignored.
        IronSourceCachedInterstitialAd cachedAd = cachedInterstitialAds.remove(instanceId);
        if (cachedAd != null) {
            cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }
}
