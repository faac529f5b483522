/*
 * Adapts a marketplace BannerAd to BannerWrapper. The centered container serves as the view, while
 * size, refresh and destroy calls go to the ad. Without an ad they fall back to 0, false or a
 * no-op.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;

import marketplace.BannerAd;
import marketplace.MarketplaceAd;

public final class MarketplaceBannerWrapper implements BannerWrapper {
	public final CenteredFrameLayout bannerContainerView;
	public final BannerAd cachedAd;

	public BannerWrapper.OnSizeChangeListener sizeChangeListener;

	public MarketplaceBannerWrapper(BannerAd cachedAd, CenteredFrameLayout bannerContainerView) {
		this.cachedAd = cachedAd;
		this.bannerContainerView = bannerContainerView;
	}

	public final View getRealBannerView() {
		return bannerContainerView;
	}

	public final boolean destroyBanner(boolean isPartOfRefresh) {
		MarketplaceAd ad = this.cachedAd;
		if (ad != null) ad.destroy();
		// Reports success even when there was no ad to destroy.
		return true;
	}

	public final int getAdHeight() {
		BannerAd cachedBanner = cachedAd;
		return cachedBanner != null ? cachedBanner.getAdHeight() : 0;
	}

	public final int getAdWidth() {
		BannerAd cachedBanner = cachedAd;
		return cachedBanner != null ? cachedBanner.getAdWidth() : 0;
	}

	public final boolean canRefresh() {
		BannerAd cachedBanner = cachedAd;
		Boolean bool = cachedBanner != null ? cachedBanner.canRefresh() : null;
		// A missing ad gives null here, which maps to false.
		return bool == null ? false : bool;
	}

	public final boolean isUsingFullWidth() {
		return true;
	}

	public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	public final boolean isViewAvailable() {
		return cachedAd != null;
	}

	public void onBannerAttachedToView() {
		// Delegates to the interface's default implementation.
		BannerWrapper.super.onBannerAttachedToView();
	}
}
