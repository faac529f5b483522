package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Pairs the cached InMobi ad with the fetch future it was created for. No listener callbacks are
 * overridden here.
 */
public final class InMobiInterstitialListener extends InterstitialAdEventListener {

    public final InMobiCachedInterstitialAd2 rewardedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InMobiInterstitialListener(InMobiCachedInterstitialAd2 rewardedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.rewardedAd = rewardedAd;
        this.fetchResult = fetchResult;
    }
}
