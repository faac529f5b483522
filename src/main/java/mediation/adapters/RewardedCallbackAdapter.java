/*
 * Translates Chartboost rewarded-ad callbacks into the cached ad's fetch future and display
 * listeners. A load completes the future with the ad or with a no-fill failure, and a show sends a
 * display success or an internal error. Clicks go to the click stream, while rewards and
 * dismissals settle the reward and close listeners.
 */
package mediation.adapters;

import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ShowError;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedCallbackAdapter implements RewardedCallback {

    public final ChartboostRewardedCachedAd cachedAd;

    public RewardedCallbackAdapter(ChartboostRewardedCachedAd cachedAd) {
        Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onAdLoaded(String location, CacheError cacheError) {
        Logger.debug("ChartboostRewardedCachedAd - onAdLoaded() called for " + location + ", error: " + cacheError);
        // Any cache error, whatever its kind, is reported as NO_FILL carrying the error's message.
        if (cacheError == null) {
            cachedAd.future.set(new DisplayableFetchResult(cachedAd));
        } else {
            cachedAd.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, cacheError.getMessage())));
        }
    }

    @Override
    public final void onAdShown(String location, ShowError showError) {
        Logger.debug("ChartboostRewardedCachedAd - onAdShown() called for " + location + ", error: " + showError);
        // A show error becomes an INTERNAL_ERROR display result with UNAVAILABLE as its request
        // failure.
        if (showError == null) {
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        } else {
            cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, showError.getMessage(), RequestFailure.UNAVAILABLE)));
        }
    }

    @Override
    public final void onAdClicked(String location) {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onRewardEarned(String location, int reward) {
        // Only the fact of a reward is recorded, as TRUE.
        cachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissed(String location) {
        // A dismissal without a reward settles the reward as not granted.
        cachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        // The close listener is completed after the reward listener, so the reward outcome is
        // already settled when the close is seen.
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
