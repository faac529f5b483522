/*
 * Pairs a Mintegral cached interstitial ad with its fetch future as the SDK's new-interstitial
 * listener; it declares only the constructor and these two fields.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;

public final class MintegralInterstitialListener implements NewInterstitialListener {

    public final MintegralCachedInterstitialAd interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MintegralInterstitialListener(MintegralCachedInterstitialAd interstitialAd,
                                         SettableFuture<DisplayableFetchResult> fetchResult) {
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }
}
