/*
 * Banner cached ad for myTarget. It builds its MyTargetView lazily on first show, with the slot
 * id, an ad size chosen by screen type, and auto-refresh off. Each show wraps that same view in a
 * new wrapper and sends it through the AdDisplay.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.my.target.ads.MyTargetView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyTargetBannerCachedAd extends AbstractCachedAd {

	public final Context context;
	public final DisplayHelper screenUtils;
	public final AdDisplay adDisplay;
	/**
	 * Holds the view created by BannerViewCreator, so the view is built once, on first access.
	 */
	public final Lazy bannerView;

	public MyTargetBannerCachedAd(final int slotId, Context context, DisplayHelper screenUtils, AdDisplay adDisplay) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
		Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
		this.context = context;
		this.screenUtils = screenUtils;
		this.adDisplay = adDisplay;
		final class BannerViewCreator extends Lambda implements Function0 {
			public BannerViewCreator() {
				super(0);
			}

			@Override
			public final Object invoke() {
				MyTargetView view = new MyTargetView(MyTargetBannerCachedAd.this.context);
				// slotId is captured from the constructor argument, since the view is only built
				// later.
				final int slot = slotId;
				MyTargetBannerCachedAd mediationRequestAuction = MyTargetBannerCachedAd.this;
				view.setSlotId(slot);
				MyTargetView.AdSize adSize;
				final String str;
				// Tablets get the leaderboard size, phones the standard banner
				if (mediationRequestAuction.screenUtils.isTablet()) {
					adSize = MyTargetView.AdSize.ADSIZE_728x90;
					str = "ADSIZE_728x90";
				} else {
					adSize = MyTargetView.AdSize.ADSIZE_320x50;
					str = "ADSIZE_320x50";
				}
				Intrinsics.checkNotNullExpressionValue(adSize, str);
				view.setAdSize(adSize);
				// Auto-refresh is turned off, so the view keeps its ad rather than rotating.
				view.setRefreshAd(false);
				return view;
			}
		}
		bannerView = LazyKt.lazy(new BannerViewCreator());
	}

	@Override
	public final boolean isAvailable() {
		// Always true, even before any view exists, since show builds the view on demand.
		return true;
	}

	@Override
	public final AdDisplay show() {
		Logger.debug("MyTargetCachedBannerAd - onShow() called");
		// Repeated shows reuse the one lazily created view, each time under a fresh wrapper.
		MyTargetBannerWrapper tmpAdView = new MyTargetBannerWrapper((MyTargetView) bannerView.getValue());
		DisplayResult displayResult = new DisplayResult(tmpAdView);
		adDisplay.displayEventStream.sendEvent(displayResult);
		return adDisplay;
	}
}
