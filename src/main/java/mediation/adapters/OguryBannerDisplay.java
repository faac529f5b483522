/*
 * Presents an Ogury banner view to the mediation banner code with a fixed pixel size. Width and
 * height come from the view's Ogury ad size in dp, converted with the screen density. Destroying
 * calls the view's destroy, and refreshing is allowed.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.ogury.ed.OguryBannerAdSize;
import com.ogury.ed.OguryBannerAdView;

/**
 * BannerWrapper around an Ogury banner view; the size is the view's Ogury banner size in pixels.
 */
public final class OguryBannerDisplay implements BannerWrapper {

    public final OguryBannerAdView bannerView;

    public OguryBannerDisplay(OguryBannerAdView bannerView) {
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

    @Override
    public final int getAdWidth() {
        OguryBannerAdSize size = bannerView.getAdSize();
        // With no ad size set, the width reports 0; the height works the same way.
        return size != null ? dpToPx(size.getWidth()) : 0;
    }

    @Override
    public final int getAdHeight() {
        OguryBannerAdSize size = bannerView.getAdSize();
        return size != null ? dpToPx(size.getHeight()) : 0;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        bannerView.destroy();
        return true;
    }

    /**
     * No-op: an Ogury banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    private int dpToPx(int dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 50 dp at density 2.75 is
        // 137.5, and 138.0 truncates to 138.
        return (int) (dp * bannerView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
