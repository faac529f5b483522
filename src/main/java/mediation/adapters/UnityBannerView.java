/*
 * Adapts a Unity Ads BannerView to the SDK's BannerWrapper interface. Banner code can then place,
 * measure, refresh and destroy the banner without touching Unity types.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.unity3d.services.banners.BannerView;

/**
 * BannerWrapper around a Unity Ads banner view; the size is the banner's Unity size in pixels.
 */
public final class UnityBannerView implements BannerWrapper {

    public final BannerView bannerView;
    public final DisplayHelper displayHelper;

    public UnityBannerView(BannerView bannerView, DisplayHelper displayHelper) {
        this.bannerView = bannerView;
        this.displayHelper = displayHelper;
    }

    @Override
    public final View getRealBannerView() {
        return bannerView;
    }

    @Override
    public final boolean isViewAvailable() {
        return bannerView != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        // The banner keeps the width from its Unity size instead of being stretched across its
        // container.
        return false;
    }

    @Override
    public final int getAdWidth() {
        // The Unity size goes through dpToPx, so it is taken as density-independent units and
        // reported in pixels.
        return displayHelper.dpToPx(bannerView.getSize().getWidth());
    }

    @Override
    public final int getAdHeight() {
        return displayHelper.dpToPx(bannerView.getSize().getHeight());
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        // The Unity view is destroyed whether or not this is a refresh, so a refreshed banner
        // needs a new wrapper.
        bannerView.destroy();
        return true;
    }

    /**
     * No-op: a Unity banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }
}
