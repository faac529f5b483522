/*
 * Adapts a Vungle banner view to the BannerWrapper interface. The ad is rendered once the banner
 * is attached to a view and destroyed on request. The wrapper reports fixed sizes and ignores
 * size-change listeners.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.vungle.warren.VungleBanner;
import kotlin.jvm.internal.Intrinsics;

public final class VungleBannerWrapper implements BannerWrapper {

    public final VungleBanner banner;

    @Override
    public final View getRealBannerView() {
        return this.banner;
    }

    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    @Override
    public final void onBannerAttachedToView() {
        this.banner.renderAd();
    }

    @Override
    public final boolean isViewAvailable() {
        // The constructor rejects null, so this returns true for any constructed wrapper.
        return this.banner != null;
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
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isSDKInitializing) {
        // The ad is destroyed whatever isSDKInitializing says, and true is always returned.
        this.banner.destroyAd();
        return true;
    }

    public VungleBannerWrapper(VungleBanner banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        this.banner = banner;
    }

}
