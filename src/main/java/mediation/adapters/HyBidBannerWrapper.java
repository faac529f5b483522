/*
 * Adapts a HyBidAdView to the BannerWrapper interface with fixed answers. The view is always
 * reported available and refreshable and never full width, and both ad dimensions are -2. Size
 * change listeners are ignored. Destroying the banner destroys the HyBid view and reports true
 * whatever autoRefresh says.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.views.HyBidAdView;

public final class HyBidBannerWrapper implements BannerWrapper {
    public final HyBidAdView hyBidAdView;

    public HyBidBannerWrapper(HyBidAdView banAd) {
        Intrinsics.checkNotNullParameter(banAd, "banAd");
        this.hyBidAdView = banAd;
    }

    @Override
    public final View getRealBannerView() {
        return this.hyBidAdView;
    }

    @Override
    public final boolean isViewAvailable() {
        return true;
    }

    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean autoRefresh) {
        this.hyBidAdView.destroy();
        return true;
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
    public void onBannerAttachedToView() {
        // Delegates to the interface's default implementation.
        BannerWrapper.super.onBannerAttachedToView();
    }
}
