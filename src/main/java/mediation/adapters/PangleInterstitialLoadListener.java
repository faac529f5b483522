/*
 * Receives the interstitial load outcome for a PangleInterstitialAdapter and completes the
 * adapter's pending fetch future with it. A loaded ad is stored on the adapter, and the adapter
 * itself becomes the displayable result; an error becomes a fetch failure.
 */
package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.PAGErrorCode;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class PangleInterstitialLoadListener implements PAGInterstitialAdLoadListener {

    public final PangleInterstitialAdapter pangleAdapter;

    public PangleInterstitialLoadListener(PangleInterstitialAdapter pangleInterstitialAdapter) {
        Intrinsics.checkNotNullParameter(pangleInterstitialAdapter, "pangleInterstitialAdapter");
        this.pangleAdapter = pangleInterstitialAdapter;
    }

    @Override
    public final void onAdLoaded(PAGInterstitialAd ad) {
        // The ad is stored before the future completes, so a show right after the fetch finds it.
        pangleAdapter.cachedAd = ad;
        pangleAdapter.fetchResult.set(new DisplayableFetchResult(pangleAdapter));
    }

    @Override
    public final void onError(int code, String message) {
        // Only the NO_FILL code maps to a no-fill failure; every other code is reported as
        // UNKNOWN, with the SDK's message passed through.
        RequestFailure failure = code == PAGErrorCode.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        pangleAdapter.fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, message)));
    }
}
