/*
 * Forwards events from a marketplace banner to the mediation layer. Clicks go to the click stream
 * of the cached banner's AdDisplay, and size changes go to whatever size-change listener the
 * banner wrapper holds at that moment.
 */
package mediation.adapters;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.internal.Logger;
import kotlin.jvm.internal.Intrinsics;
import marketplace.BannerAdListener;

public final class MarketplaceBannerListener implements BannerAdListener {
    public final MarketplaceCachedBannerAd cachedBannerAd;
    public final MarketplaceBannerWrapper bannerWrapper;

    public MarketplaceBannerListener(MarketplaceCachedBannerAd cachedBannerAd, MarketplaceBannerWrapper bannerWrapper) {
        Intrinsics.checkNotNullParameter(cachedBannerAd, "cachedBannerAd");
        Intrinsics.checkNotNullParameter(bannerWrapper, "bannerWrapper");
        this.cachedBannerAd = cachedBannerAd;
        this.bannerWrapper = bannerWrapper;
    }

    @Override
    public final void onImpression() {
    }

    @Override
    public final void onClick() {
        MarketplaceCachedBannerAd marketplaceCachedBannerAd = this.cachedBannerAd;
        marketplaceCachedBannerAd.getClass();
        Logger.debug("MarketplaceCachedBannerAd - onClick() called");
        marketplaceCachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onSizeChange(int width, int height) {
        BannerWrapper.OnSizeChangeListener onSizeChangeListener = this.bannerWrapper.sizeChangeListener;
        // The listener is read at each call; if none is set, the new size is dropped.
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onSizeChange(width, height);
        }
    }
}
