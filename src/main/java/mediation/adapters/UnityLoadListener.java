/*
 * Bridges Unity Ads load callbacks to a fetch future for one fullscreen cached ad. Success marks
 * the ad available and completes the future with that ad. Failure completes it with a FetchFailure
 * instead.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import kotlin.jvm.internal.Intrinsics;

/*
 * Load listener for a Unity Ads fullscreen cached ad.
 */
public final class UnityLoadListener implements IUnityAdsLoadListener {

	public final SettableFuture<DisplayableFetchResult> fetchResult;
	public final UnityAdsBaseAd fullscreenCachedAd;
	public final String adId;

	public UnityLoadListener(SettableFuture<DisplayableFetchResult> fetchResult, UnityAdsBaseAd fullscreenCachedAd) {
		Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
		Intrinsics.checkNotNullParameter(fullscreenCachedAd, "fullscreenCachedAd");
		this.fetchResult = fetchResult;
		this.fullscreenCachedAd = fullscreenCachedAd;
		// The instance id is read once, at construction, and is not refreshed afterwards.
		this.adId = fullscreenCachedAd.getInstanceId();
	}

	@Override
	public final void onUnityAdsAdLoaded(String placementId) {
		Logger.debug(fullscreenCachedAd.getLogTag() + " - onUnityAdsAdLoaded() called for " + placementId);
		// Marked available before the future completes, so a show right after the fetch can start.
		fullscreenCachedAd.available.set(true);
		fetchResult.set(new DisplayableFetchResult(fullscreenCachedAd));
	}

	@Override
	public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
		Logger.debug(fullscreenCachedAd.getLogTag() + " - onUnityAdsFailedToLoad() called for " + placementId + ": " + error + " " + message);
		// Only Unity's NO_FILL becomes RequestFailure.NO_FILL, and every other load error is
		// reported as UNKNOWN. The message from Unity is kept, while the error constant itself
		// appears only in the log.
		RequestFailure failure = error == UnityAds.UnityAdsLoadError.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
		fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, message)));
	}
}
