package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.my.target.ads.InterstitialAd;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receive callbacks from the ad network SDK on fetch success and failure.
 * We also hold a reference to the myTarget interstitial ad.
 */
public final class InterstitialFetchListener2 implements InterstitialAd.InterstitialAdListener {
    /**
     * The cached myTarget ad this listener reports for.
     */
    public final MyTargetCachedInterstitialAd interstitialAd;
    /**
     * The same future instance passed in, completed with the fetch outcome of this ad.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialFetchListener2(
            MyTargetCachedInterstitialAd interstitialAd,
            SettableFuture<DisplayableFetchResult> fetchResult
    ) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }
}
