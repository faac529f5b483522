/*
 * Relays AdMob's full-screen callbacks for one interstitial into the AdDisplay held by the
 * AdMobCachedInterstitial given at construction. The mediation layer learns of display, billable
 * impression, click, close and show failure through that display's event streams and listeners.
 * Each callback touches only that shared AdDisplay.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobInterstitialCallback extends FullScreenContentCallback {
    public final AdMobCachedInterstitial cachedAd;

    public AdmobInterstitialCallback(AdMobCachedInterstitial cachedAd) {
        Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Logger.debug("AdMobCachedInterstitialAd - onAdShowedFullScreenContent() called");
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdImpression() {
        // The billable impression is marked only when AdMob reports an impression, separately from
        // the SUCCESS sent when the ad is shown.
        cachedAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdClicked() {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.debug("AdMobCachedInterstitialAd - onAdDismissedFullScreenContent() called");
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Logger.debug("AdMobCachedInterstitialAd - onAdFailedToShowFullScreenContent() called with " + error);
        // Every AdMob show failure becomes an INTERNAL_ERROR with RequestFailure.UNAVAILABLE,
        // whatever AdMob's error code; only the error's message text is carried over.
        cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, error.getMessage(), RequestFailure.UNAVAILABLE)));
    }
}
