package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the cached AdMob interstitial and the future that gets the interstitial load result.
 */
public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {

	public final SettableFuture<DisplayableFetchResult> fetchResult;
	public final AdMobCachedAd<InterstitialAd> cachedAd;

	public AdMobInterstitialLoadCallback(
		AdMobCachedInterstitial cachedAd,
		SettableFuture fetchResult) {
		t8.l_2.g(cachedAd, "cachedAd");
		t8.l_2.g(fetchResult, "fetchResult");
		this.cachedAd = cachedAd;
		this.fetchResult = fetchResult;
	}
}
