/*
 * Lets the mediation layer place an AppLovin banner: the view itself goes on screen, its size is
 * converted from density-independent units, and removing it destroys the view.
 */
package mediation.adapters;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * BannerWrapper around an AppLovin banner view; the size is the view's AppLovin banner size in
 * pixels.
 */
public final class BannerViewWrapper implements BannerWrapper {

    /**
     * Kept as passed in; isViewAvailable is the only null check.
     */
    public final AppLovinAdView bannerView;

    public BannerViewWrapper(AppLovinAdView bannerView) {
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
     * The AppLovin size is in dp, so it is scaled by this view's screen density.
     */
    @Override
    public final int getAdWidth() {
        return dpToPx(bannerView.getSize().getWidth());
    }

    @Override
    public final int getAdHeight() {
        return dpToPx(bannerView.getSize().getHeight());
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    /**
     * Destroys the view whether or not a refresh is replacing it, and always reports success.
     */
    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        bannerView.destroy();
        return true;
    }

    /**
     * No-op: an AppLovin banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    /**
     * Rounds half up to the nearest pixel: 25 dp at density 1.5 gives 37.5 + 0.5 = 38.0, so 38.
     */
    private int dpToPx(int dp) {
        return (int) (dp * bannerView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
