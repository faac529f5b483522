/*
 * Receives Pangle banner load results for one BannerAdHolder, storing the loaded ad and completing
 * the holder's fetch future with either the holder itself or a failure.
 */
package mediation.adapters;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.PAGErrorCode;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

public final class PangleBannerLoadListener implements PAGBannerAdLoadListener {

    public final BannerAdHolder adapter;

    public PangleBannerLoadListener(@NonNull BannerAdHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(PAGBannerAd ad) {
        // The ad is stored before the future completes, so a show right after the fetch finds it.
        adapter.cachedAd = ad;
        adapter.fetchResult.set(new DisplayableFetchResult(adapter));
    }

    @Override
    public final void onError(int code, String message) {
        // Pangle's no fill code maps to NO_FILL, any other code to UNKNOWN; the message is passed
        // on as it is.
        RequestFailure failure = code == PAGErrorCode.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        adapter.fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, message)));
    }
}
