/*
 * Presents a Meta AdView to the mediation banner code. The view is shown as it is, with
 * wrap-content (-2) width and height, and destroying calls the view's own destroy.
 */
package mediation.adapters;

import android.view.View;

import com.facebook.ads.AdView;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * BannerWrapper around a Meta banner view; the view sizes itself.
 */
public final class MetaDisplayedAd implements BannerWrapper {

    public final AdView bannerAd;

    public MetaDisplayedAd(AdView bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final View getRealBannerView() {
        return bannerAd;
    }

    @Override
    public final boolean isViewAvailable() {
        // Checks only that a view was passed in, not that it has loaded an ad.
        return bannerAd != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final int getAdWidth() {
        return -2;
    }

    @Override
    public final int getAdHeight() {
        return -2;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        bannerAd.destroy();
        // Reports success every time, on a refresh as well.
        return true;
    }

    /**
     * No-op: a Meta banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }
}
