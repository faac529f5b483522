/*
 * Completes a PangleRewardedAd's fetch future from the rewarded load callbacks. On success, the
 * loaded ad is stored on the wrapper and the wrapper itself becomes the fetch result. Each error
 * becomes a fetch failure.
 */
package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.PAGErrorCode;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class PangleRewardedLoadListener implements PAGRewardedAdLoadListener {
    public final PangleRewardedAd pangleRewardedAdapter;

    public PangleRewardedLoadListener(PangleRewardedAd pangleRewardedAd) {
        Intrinsics.checkNotNullParameter(pangleRewardedAd, "pangleRewardedAdapter");
        this.pangleRewardedAdapter = pangleRewardedAd;
    }

    @Override
    public final void onAdLoaded(PAGRewardedAd ad) {
        // The ad is stored before the future completes, so a show right after the fetch finds it.
        pangleRewardedAdapter.cachedAd = ad;
        pangleRewardedAdapter.fetchResult.set(new DisplayableFetchResult(pangleRewardedAdapter));
    }

    @Override
    public final void onError(int code, String message) {
        // Only the SDK's NO_FILL code maps to NO_FILL; every other code becomes UNKNOWN, and the
        // SDK's message is kept.
        RequestFailure failure = code == PAGErrorCode.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        pangleRewardedAdapter.fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, message)));
    }
}
