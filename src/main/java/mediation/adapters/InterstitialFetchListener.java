package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Interstitial event listener that holds the cached ad and the future for its fetch result. This
 * class overrides no callbacks.
 */
public final class InterstitialFetchListener extends InterstitialAdEventListener {

    public final InMobiCachedInterstitialAd interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialFetchListener(final InMobiCachedInterstitialAd interstitialAd, final SettableFuture<DisplayableFetchResult> fetchResult) {
        t8.l_2.g(interstitialAd, "interstitialAd");
        t8.l_2.g(fetchResult, "fetchResult");
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }
}
