/*
 * Rewarded Unity Ads cached ad. It builds on UnityAdsBaseAd, passing its constructor arguments
 * straight up, and adds a completion listener that turns the show outcome into a reward decision.
 * A completed show sets the display's reward listener to true and a skipped one sets it to false.
 * Any other completion state throws instead. It also fixes its ad type to rewarded and supplies
 * its own debug log tag.
 */
package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.UnityAds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnityRewardedCachedAd extends UnityAdsBaseAd {
    /**
     * The null checks can only run after super returns, because Java requires the base constructor
     * call to come first.
     */
    public UnityRewardedCachedAd(UnityAdsInterceptor metadataProvider, AdDisplay adDisplay, ContextReference contextReference, String placementId) {
        super(metadataProvider, adDisplay, contextReference, placementId);
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    }

    /**
     * Each call returns a new listener, tied to this ad through its outer reference.
     */
    @Override
    public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> createCompletionListener() {
        // Rewards the user unless the ad was skipped.
        final class CompletionListener extends Lambda implements Function1 {
            public CompletionListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                UnityAds.UnityAdsShowCompletionState state = (UnityAds.UnityAdsShowCompletionState) o;
                Intrinsics.checkNotNullParameter(state, "state");
                // COMPLETED keeps the default true and SKIPPED sets false. Any other state throws
                // before the reward listener is touched, so nothing is set in that case.
                boolean rewarded = true;
                switch (state) {
                    case SKIPPED:
                        rewarded = false;
                        break;
                    case COMPLETED:
                        break;
                    default:
                        throw new h8.k_2();
                }
                UnityAdsBaseAd cachedAd = UnityRewardedCachedAd.this;
                Logger.debug("UnityAdsRewardedCachedAd - onUserRewarded(" + rewarded + ") called");
                // Each invocation sets the display's reward listener once with the computed flag,
                // after logging it.
                cachedAd.adDisplay.rewardListener.set(rewarded);
                return Unit.INSTANCE;
            }
        }
        return new CompletionListener();
    }

    @Override
    public final String getLogTag() {
        return "UnityAdsRewardedCachedAd";
    }

    public final Constants.AdType getAdType() {
        return Constants.AdType.REWARDED;
    }
}
