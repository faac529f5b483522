/*
 * Turns the AdMob interstitial load outcome into a fetch result for the mediation layer. A success
 * stores the loaded ad on the shared cached interstitial and completes the future with it. A
 * failure completes the same future with a FetchFailure instead.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {

	/**
	 * Completed once per load, from whichever callback fires.
	 */
	public final SettableFuture<DisplayableFetchResult> fetchResult;
	public final AdMobCachedInterstitial cachedAd;

	public AdMobInterstitialLoadCallback(
		AdMobCachedInterstitial cachedAd,
		SettableFuture fetchResult) {
		Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
		Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
		this.cachedAd = cachedAd;
		this.fetchResult = fetchResult;
	}

	@Override
	public final void onAdLoaded(InterstitialAd interstitialAd) {
		Logger.debug("AdMobCachedInterstitialAd - onAdLoaded() called");
		// The ad is kept before the future completes, so a show right after the fetch has it.
		cachedAd.interstitialAd = interstitialAd;
		fetchResult.set(new DisplayableFetchResult(cachedAd));
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		Logger.debug("AdMobCachedInterstitialAd - onAdFailedToLoad() called with " + error);
		// Only AdMob's no-fill code becomes NO_FILL. Every other code, such as a network or
		// internal error, is reported as UNKNOWN. AdMob's error message is kept in both cases.
		RequestFailure failure = error.getCode() == AdRequest.ERROR_CODE_NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
		fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
	}
}
