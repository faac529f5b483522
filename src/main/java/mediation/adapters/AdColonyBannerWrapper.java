/*
 * Lets the SDK's banner code show, size and destroy an AdColony banner view through the
 * BannerWrapper interface. Width and height come from the view's AdColony size through
 * DisplayHelper.dpToPx, refresh is allowed, and full width is not used.
 */
package mediation.adapters;

import android.view.View;

import com.adcolony.sdk.AdColonyAdView;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * BannerWrapper around an AdColony banner view; the size is the view's AdColony size in pixels.
 */
public final class AdColonyBannerWrapper implements BannerWrapper {

    public final AdColonyAdView bannerView;
    public final DisplayHelper displayHelper;

    public AdColonyBannerWrapper(AdColonyAdView bannerView, DisplayHelper displayHelper) {
        this.bannerView = bannerView;
        this.displayHelper = displayHelper;
    }

    @Override
    public final View getRealBannerView() {
        return bannerView;
    }

    @Override
    public final boolean isViewAvailable() {
        // Only checks that a view was given; destroyBanner leaves the field set, so this stays
        // true after the view is destroyed.
        return bannerView != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final int getAdWidth() {
        // For example, a banner 320 wide gives displayHelper.dpToPx(320); bannerView must not be
        // null here.
        return displayHelper.dpToPx(bannerView.getAdSize().getWidth());
    }

    @Override
    public final int getAdHeight() {
        return displayHelper.dpToPx(bannerView.getAdSize().getHeight());
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        // Returns AdColony's own result of destroying the view.
        return bannerView.destroy();
    }

    /**
     * No-op: an AdColony banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }
}
