/*
 * Bridges a Meta interstitial's SDK callbacks to mediation. A successful load or a non-null load
 * error completes the fetch future, once per call. Display, dismissal, click and impression events
 * are forwarded to the cached ad's AdDisplay, tagged with Network.META except for ad start. The
 * listener works on a MetaCachedInterstitialAd and a future handed in together.
 */
package mediation.adapters;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

public final class FacebookInterstitialListener implements InterstitialAdListener {

    /**
     * Its adDisplay receives the display events, and it is itself the successful fetch result.
     */
    public final MetaCachedInterstitialAd interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public FacebookInterstitialListener(MetaCachedInterstitialAd interstitialAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }

    public void onInterstitialDisplayed(Ad ad) {
        this.interstitialAd.adDisplay.callAdStarted();
    }

    public void onInterstitialDismissed(Ad ad) {
        AdDisplay adDisplay = this.interstitialAd.adDisplay;
        Network network = Network.META;
        adDisplay.callAdDismissed(network);
    }

    public void onError(Ad ad, AdError adError) {
        // A null error is only logged, so this call leaves the future unset.
        if (adError == null) {
            Logger.debug("FacebookAdapter - InterstitialAd - onError - adError is null");
        } else {
            Logger.debug("FacebookAdapter - InterstitialAd - onError - Error loading InterstitialAd for placementId : " + this.interstitialAd.interstitialAd.getPlacementId() + ", adError : " + adError);
            // The Meta error is mapped to a mediation failure type by
            // FacebookAdapterKt.toFyberError, and Meta's own message is kept.
            final FetchFailure fetchFailure = new FetchFailure(FacebookAdapterKt.toFyberError(adError), adError.getErrorMessage());
            DisplayableFetchResult failedResult = new DisplayableFetchResult(fetchFailure);
            this.fetchResult.set(failedResult);
        }
    }

    public void onAdLoaded(Ad ad) {
        Logger.debug("FacebookAdapter - InterstitialAd - onAdLoaded");
        // The loaded result wraps the cached ad itself, so the same object that is later shown
        // also carries adDisplay.
        DisplayableFetchResult loadedResult = new DisplayableFetchResult(this.interstitialAd);
        this.fetchResult.set(loadedResult);
    }

    public void onAdClicked(Ad ad) {
        AdDisplay adDisplay = this.interstitialAd.adDisplay;
        Network network = Network.META;
        adDisplay.callAdClicked(network);
    }

    public void onLoggingImpression(Ad ad) {
        Logger.debug("FacebookAdapter - InterstitialAd - onLoggingImpression");
        AdDisplay adDisplay = this.interstitialAd.adDisplay;
        Network network = Network.META;
        adDisplay.callImpressionReported(network);
    }
}
