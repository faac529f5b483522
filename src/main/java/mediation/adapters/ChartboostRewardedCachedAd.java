/*
 * Holds a Chartboost Rewarded object for one location and shows it on request. Availability
 * requires both that the object has been assigned and that Chartboost reports it cached. A show
 * attempted without that sends NOT_READY through the AdDisplay instead. Either way the caller gets
 * the same AdDisplay back.
 */
package mediation.adapters;

import com.chartboost.sdk.ads.Rewarded;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.chartboost.ChartboostInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps rewarded ad functionality of the SDK
 */
public final class ChartboostRewardedCachedAd implements CachedAd {
	public final String location;
	public final MetadataProvider metadataProvider;
	public final AdDisplay adDisplay;
	public final SettableFuture<DisplayableFetchResult> future;
	/**
	 * Stays null until assigned from outside this class, and until then isAvailable returns false.
	 */
	public Rewarded rewarded;

	public ChartboostRewardedCachedAd(
		String location,
		ChartboostInterceptor metadataProvider,
		AdDisplay adDisplay
	) {
		Intrinsics.checkNotNullParameter(location, "location");
		Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
		Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
		this.location = location;
		this.metadataProvider = metadataProvider;
		this.adDisplay = adDisplay;
		SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
		Intrinsics.checkNotNullExpressionValue(future, "create()");
		this.future = future;
	}

	@Override
	public final boolean isAvailable() {
		Rewarded rewarded = this.rewarded;
		// A null rewarded short-circuits to false, so isCached is only called on an assigned
		// object.
		return rewarded != null && rewarded.isCached();
	}

	@Override
	public final AdDisplay show() {
		Logger.debug("ChartboostRewardedCachedAd - show() called");
		Rewarded rewarded;
		// The field is read again into a local, so the show call runs on a non-null reference.
		if (isAvailable() && (rewarded = this.rewarded) != null) {
			rewarded.show();
		} else {
			Logger.error("ChartboostInterstitialCachedAd - Rewarded was not loaded");
			AdDisplay adDisplay = this.adDisplay;
			DisplayResult displayResult = DisplayResult.NOT_READY;
			adDisplay.displayEventStream.sendEvent(displayResult);
		}

		return this.adDisplay;
	}
}
