/*
 * Turns InMobi interstitial callbacks into SDK results for one cached ad. Load callbacks complete
 * the fetchResult future, with the ad on success or a NO_FILL failure carrying InMobi's error
 * text. The show, impression, click and close callbacks instead report into the cached ad's
 * adDisplay streams and listeners.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialFetchListener extends InterstitialAdEventListener {

    public final InMobiCachedInterstitialAd interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialFetchListener(final InMobiCachedInterstitialAd interstitialAd, final SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoaded(InMobiInterstitial ad) {
        Logger.debug(interstitialAd.logTag + " - onAdLoaded() called");
        fetchResult.set(new DisplayableFetchResult(interstitialAd));
    }

    @Override
    public void onAdFailedToLoad(InMobiInterstitial ad, String error) {
        Logger.debug(interstitialAd.logTag + " - onAdFailedToLoad() called: " + error);
        // Every load failure is reported as NO_FILL whatever its cause, with InMobi's error string
        // kept as the message.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, error)));
    }

    @Override
    public void onAdShown(InMobiInterstitial ad) {
        Logger.debug(interstitialAd.logTag + " - onAdShown() called");
        interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onAdShowFailed(InMobiInterstitial ad) {
        Logger.debug(interstitialAd.logTag + " - onAdShowFailed() called");
        // Show failures always map to INTERNAL_ERROR with RequestFailure.UNAVAILABLE, since this
        // callback gets no reason to pass on.
        interstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(
                new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Error when showing", RequestFailure.UNAVAILABLE)));
    }

    @Override
    public void onAdImpression(InMobiInterstitial ad) {
        // Impressions and clicks are recorded without a debug log.
        interstitialAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(InMobiInterstitial ad) {
        interstitialAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onAdClosed(InMobiInterstitial ad) {
        Logger.debug(interstitialAd.logTag + " - onAdClosed() called");
        interstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
