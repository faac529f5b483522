/*
 * Routes marketplace ad events for a rewarded ad into the AdDisplay of the cached ad it was built
 * with. Impressions and errors go to the display event stream, clicks go to the click stream, and
 * reward and close resolve the two futures. A close with no earlier reward resolves the reward
 * future as false before the close future is set.
 */
package mediation.adapters;

import kotlin.jvm.internal.Intrinsics;
import marketplace.AdEventListener;
import marketplace.MarketplaceError;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

public final class MarketplaceRewardedAdListener implements AdEventListener {

    public final MarketplaceCachedRewardedAd cachedRewardedAd;

    public MarketplaceRewardedAdListener(final MarketplaceCachedRewardedAd cachedRewardedAd) {
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "cachedRewardedAd");

        this.cachedRewardedAd = cachedRewardedAd;
    }

    @Override
    public final void onImpression() {
        Logger.debug("MarketplaceCachedRewardedAd - onImpression() called");
        cachedRewardedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onClose() {
        Logger.debug("MarketplaceCachedRewardedAd - onClose() called");
        // Fills the reward future only if no reward has set it yet, so a reward that arrived
        // before close stays true.
        if (!cachedRewardedAd.adDisplay.rewardListener.isDone()) {
            cachedRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        SettableFuture<Boolean> closeListener = cachedRewardedAd.adDisplay.closeListener;
        if (closeListener != null) {
            closeListener.set(Boolean.TRUE);
        }
    }

    @Override
    public final void onError(final MarketplaceError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        Logger.debug("MarketplaceCachedRewardedAd - onError() called with " + adError);
        // The marketplace error is turned into its string form and reported as an internal display
        // error with no request failure attached.
        cachedRewardedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, adError.toString(), null)));
    }

    @Override
    public final void onClick() {
        Logger.debug("MarketplaceCachedRewardedAd - onClick() called");
        // Each click is sent as its own TRUE event.
        cachedRewardedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onReward() {
        Logger.debug("MarketplaceCachedRewardedAd - onReward() called");
        SettableFuture<Boolean> rewardListener = cachedRewardedAd.adDisplay.rewardListener;
        if (rewardListener != null) {
            rewardListener.set(Boolean.TRUE);
        }
    }
}
