package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;

public final class InterstitialLoadCallback implements LoadAdCallback {

    /**
     * The interstitial and the fetch future are both fixed at construction and kept together for
     * load outcomes.
     */
    public final CachedInterstitialAd2 interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialLoadCallback(CachedInterstitialAd2 interstitialAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }

}
