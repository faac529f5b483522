/*
 * Presents an ironSource demand-only banner layout to the mediation banner code. The layout itself
 * is the shown view, and it counts as available only once it holds a banner view. Both dimensions
 * are left to the layout, and destroying goes through ironSource by instance id.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

/**
 * BannerWrapper around an ironSource demand-only banner layout; the layout sizes itself to its
 * banner.
 */
public final class IronSourceBannerWrapper implements BannerWrapper {

    public final ISDemandOnlyBannerLayout bannerLayout;
    /**
     * The id that ironSource uses to find this banner when it is destroyed.
     */
    public final String instanceId;

    public IronSourceBannerWrapper(ISDemandOnlyBannerLayout bannerLayout, String instanceId) {
        this.bannerLayout = bannerLayout;
        this.instanceId = instanceId;
    }

    @Override
    public final View getRealBannerView() {
        return bannerLayout;
    }

    @Override
    public final boolean isViewAvailable() {
        return bannerLayout.getBannerView() != null;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final int getAdWidth() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the layout measures itself instead of
        // getting a pixel size; the height works the same way.
        return -2;
    }

    @Override
    public final int getAdHeight() {
        return -2;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean isRefresh) {
        // Destroys by instance id rather than through the layout object, and reports success every
        // time, on a refresh as well.
        IronSource.destroyISDemandOnlyBanner(instanceId);
        return true;
    }

    /**
     * No-op: an ironSource banner keeps its size.
     */
    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }
}
