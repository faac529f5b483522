/*
 * Adapts a loaded Pangle banner to the mediation's BannerWrapper. The view, its availability and
 * its size all come from the held ad, and destroying the wrapper destroys that ad. Width and
 * height turn the ad's size into pixels with the view's screen density.
 */
package mediation.adapters;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * BannerWrapper around a loaded Pangle banner; the size is the banner's Pangle size in pixels.
 */
public final class PangleBannerWrapper implements BannerWrapper {

    public final PAGBannerAd bannerAd;

    public PangleBannerWrapper(PAGBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final View getRealBannerView() {
        return bannerAd.getBannerView();
    }

    @Override
    public final boolean isViewAvailable() {
        return bannerAd.getBannerView() != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final int getAdWidth() {
        return dpToPx(bannerAd.getBannerSize().getWidth());
    }

    @Override
    public final int getAdHeight() {
        return dpToPx(bannerAd.getBannerSize().getHeight());
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        // This destroys the Pangle ad, and true is returned whether or not the call comes from a
        // refresh.
        bannerAd.destroy();
        return true;
    }

    /**
     * No-op: a Pangle banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    private int dpToPx(int dp) {
        // This needs the banner view to exist, because the density is read from its resources. It
        // rounds to the nearest pixel by adding 0.5 before truncating: 50 dp at density 2.625
        // gives 131.25, then 131.75, then 131.
        return (int) (dp * bannerAd.getBannerView().getResources().getDisplayMetrics().density + 0.5f);
    }
}
