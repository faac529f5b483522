/*
 * Lets the mediation layer place a HyprMX banner: the same view goes on screen, dp sizes become
 * pixels, and a refresh or removal destroys it.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.hyprmx.android.sdk.banner.HyprMXBannerView;

/**
 * BannerWrapper around a HyprMX banner view; the size is the view's HyprMX banner size in pixels.
 */
public final class CachedBannerView implements BannerWrapper {

    /**
     * Stored without a null check; isViewAvailable is where a missing view shows up.
     */
    public final HyprMXBannerView bannerView;

    public CachedBannerView(HyprMXBannerView bannerView) {
        this.bannerView = bannerView;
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
        return false;
    }

    /**
     * HyprMX gives the ad size in dp, converted here with the device's density.
     */
    @Override
    public final int getAdWidth() {
        return dpToPx(bannerView.getAdSize().getWidth());
    }

    @Override
    public final int getAdHeight() {
        return dpToPx(bannerView.getAdSize().getHeight());
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    /**
     * The isRefresh flag is ignored; the view is destroyed and true is returned every time.
     */
    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        bannerView.destroy();
        return true;
    }

    /**
     * No-op: a HyprMX banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    /**
     * Rounds to the nearest pixel: 50 dp at density 2.625 gives 131.25 + 0.5 = 131.75, which
     * truncates to 131.
     */
    private int dpToPx(int dp) {
        return (int) (dp * bannerView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
