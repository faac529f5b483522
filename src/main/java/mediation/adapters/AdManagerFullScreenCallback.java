/*
 * Relays the Google Mobile Ads full-screen callbacks for one cached interstitial to that ad's
 * AdDisplay, so each lifecycle event becomes an event or listener value that the mediation layer
 * reads. Successful shows and failed shows both go out on displayEventStream, and clicks go out on
 * clickEventStream. Impressions set billableImpressionListener to true, and dismissals set
 * closeListener to true.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AdManagerFullScreenCallback extends FullScreenContentCallback {
    public final GamCachedInterstitialAd cachedAd;

    public AdManagerFullScreenCallback(GamCachedInterstitialAd cachedAd2) {
        Intrinsics.checkNotNullParameter(cachedAd2, "cachedAd");
        this.cachedAd = cachedAd2;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Logger.debug("GAMCachedInterstitialAd - onAdShowedFullScreenContent() called");
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onAdImpression() {
        cachedAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdClicked() {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.debug("GAMCachedInterstitialAd - onAdDismissedFullScreenContent() called");
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Logger.debug("GAMCachedInterstitialAd - onAdFailedToShowFullScreenContent() called with " + error);
        // A failed show is reported as an INTERNAL_ERROR that carries the SDK's message and
        // RequestFailure.UNAVAILABLE. It goes on the same stream as a successful show, so a
        // display listener sees either outcome in one place.
        cachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, error.getMessage(), RequestFailure.UNAVAILABLE)));
    }
}
