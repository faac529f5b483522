package mediation.adapters;

import android.view.View;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.inmobi.ads.InMobiBanner;

/**
 * BannerWrapper around an InMobi banner in the frame that sizes it; the frame is what goes on
 * screen and the size is the banner's layout size in pixels.
 */
public final class BannerDisplay implements BannerWrapper {

    public final InMobiBanner banner;
    public final FrameLayout bannerFrame;

    public BannerDisplay(InMobiBanner banner, FrameLayout bannerFrame) {
        this.banner = banner;
        this.bannerFrame = bannerFrame;
    }

    @Override
    public final View getRealBannerView() {
        return bannerFrame;
    }

    @Override
    public final boolean isViewAvailable() {
        return bannerFrame != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final int getAdWidth() {
        return banner.getLayoutParams().width;
    }

    @Override
    public final int getAdHeight() {
        return banner.getLayoutParams().height;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        bannerFrame.removeAllViews();
        return true;
    }

    /**
     * No-op: the banner keeps the size of its frame.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }
}
