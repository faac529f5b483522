/*
 * A single shared listener that routes HyprMX rewarded placement callbacks to the
 * HyprMXCachedRewardedAd registered under the placement's name in ProviderRegistry. Load success
 * completes the ad's fetch future with the ad, and load failure completes it with a NO_FILL
 * failure. Show-side callbacks forward shown, click, reward, close and show-failure events to the
 * ad's AdDisplay. Close and show failure also drop the ad from the registry. Callbacks for names
 * with no entry are ignored.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

public final class HyprMXRewardedListener implements RewardedPlacementListener {
	public static final HyprMXRewardedListener INSTANCE = new HyprMXRewardedListener();
	/**
	 * One registry serves every placement, with entries keyed by placement name.
	 */
	public static final ProviderRegistry defaultPlacementListener = ProviderRegistry.INSTANCE;

	// Load callbacks find the ad among the cached ones, show callbacks among the displayed ones.

	@Override
	public void onAdLoaded(Placement placement) {
		Logger.debug("HyprMXCachedRewardedAd - onAdLoaded() called for " + placement.getName());
		// Read without removal, so after a successful load the ad stays in items until something
		// else removes it.
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getItems().get(placement.getName());
		if (ad != null) {
			ad.fetchFuture.set(new DisplayableFetchResult(ad));
		}
	}

	@Override
	public void onAdFailedToLoad(Placement placement) {
		Logger.debug("HyprMXCachedRewardedAd - onAdFailedToLoad() called for " + placement.getName());
		// Dropped from the cache, so the next fetch for the placement loads a new ad.
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getItems().remove(placement.getName());
		if (ad != null) {
			ad.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill for placement " + placement.getName())));
		}
	}

	@Override
	public void onAdShown(Placement placement) {
		// A shown placement reports SUCCESS on the display stream.
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getDefaults().get(placement.getName());
		if (ad != null) {
			ad.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
		}
	}

	@Override
	public void onAdClicked(Placement placement) {
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getDefaults().get(placement.getName());
		if (ad != null) {
			ad.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
		}
	}

	@Override
	public void onAdRewarded(Placement placement) {
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getDefaults().get(placement.getName());
		if (ad != null) {
			ad.adDisplay.rewardListener.set(Boolean.TRUE);
		}
	}

	@Override
	public void onAdClosed(Placement placement) {
		// Removing the entry means later callbacks for this placement name find no ad and do
		// nothing.
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getDefaults().remove(placement.getName());
		if (ad != null) {
			// Closed without a reward: the reward is settled as not granted.
			ad.adDisplay.rewardListener.set(Boolean.FALSE);
			ad.adDisplay.closeListener.set(Boolean.TRUE);
		}
	}

	@Override
	public void onAdShowFailed(Placement placement, String error) {
		Logger.debug("HyprMXCachedRewardedAd - onAdShowFailed() called for " + placement.getName() + ": " + error);
		HyprMXCachedRewardedAd ad = (HyprMXCachedRewardedAd) defaultPlacementListener.getDefaults().remove(placement.getName());
		if (ad != null) {
			// A show failure is reported as INTERNAL_ERROR with RequestFailure.UNAVAILABLE and
			// carries HyprMX's error string.
			ad.adDisplay.displayEventStream.sendEvent(new DisplayResult(
					new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, error, RequestFailure.UNAVAILABLE)));
		}
	}
}
