/*
 * Receives the Google Ad Manager interstitial load outcome and settles the fetch future of one
 * GamCachedInterstitialAd. On success the loaded ad is stored on the cached ad, which then becomes
 * the fetch result. On failure a FetchFailure becomes the result instead.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AdManagerInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final GamCachedInterstitialAd cachedAd;

    public AdManagerInterstitialLoadCallback(GamCachedInterstitialAd cachedAd,
                                             SettableFuture fetchResult) {
        super();
        // Both arguments are rejected up front when null, so the callbacks never dereference a
        // null field.
        Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd ad) {
        Logger.debug("GAMCachedInterstitialAd - onAdLoaded() called");
        // The ad is kept before the future completes, so a show right after the fetch has it.
        cachedAd.ad = ad;
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger.debug("GAMCachedInterstitialAd - onAdFailedToLoad() called with " + error);
        // Only the SDK's no-fill code maps to NO_FILL and every other error code becomes UNKNOWN;
        // for example, ERROR_CODE_NO_FILL gives NO_FILL and any other code gives UNKNOWN.
        RequestFailure failure = error.getCode() == AdRequest.ERROR_CODE_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        // The SDK's error message travels with the failure, so it shows up in the fetch result.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
    }
}
