package mediation.adapters;

import android.view.View;

import com.amazon.device.ads.DTBAdView;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * BannerWrapper around an APS banner view; the size is the bid's size in dp, given in pixels.
 */
public final class ApsBannerWrapper implements BannerWrapper {
    public final DTBAdView adView;
    public final int width;
    public final int height;
    public final DisplayHelper screenUtils;

    public ApsBannerWrapper(DTBAdView adView, int width, int height, DisplayHelper screenUtils) {
        this.adView = adView;
        this.width = width;
        this.height = height;
        this.screenUtils = screenUtils;
    }

    @Override
    public final View getRealBannerView() {
        return adView;
    }

    @Override
    public final boolean isViewAvailable() {
        return adView != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final int getAdWidth() {
        return screenUtils.dpToPx(width);
    }

    @Override
    public final int getAdHeight() {
        return screenUtils.dpToPx(height);
    }

    /** Each bid is shown once, so a refresh fetches a new one. */
    @Override
    public final boolean canRefresh() {
        return true;
    }

    /** The view has nothing to release; it is dropped with its container. */
    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        return true;
    }

    /** No-op: an APS banner keeps the bid's size. */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }
}
