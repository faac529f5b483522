/*
 * Adapts an AdMob AdView to the BannerWrapper interface. Size queries read the view's AdSize and
 * convert it to pixels with the view's own context. Destroying the banner delegates to
 * AdView.destroy, refresh is always allowed, and size-change listeners are ignored.
 */
package mediation.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@link BannerWrapper} backed by an {@link AdView}.
 */
public final class BannerAdViewWrapper implements BannerWrapper {

    public final AdView adView;

    public BannerAdViewWrapper(final AdView banner) {
        // A null banner is rejected here, so the field is set for the wrapper's whole life.
        Intrinsics.checkNotNullParameter(banner, "banner");
        adView = banner;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    /**
     * The listener is dropped, so callers never receive size-change notifications from this
     * wrapper.
     */
    @Override
    public final void setSizeChangeListener(final BannerWrapper.OnSizeChangeListener sizeChangeListener) {
        // no-op
    }

    @Override
    public final boolean destroyBanner(final boolean isFromMediation) {
        // isFromMediation is ignored, and the method reports true whichever caller destroys the
        // banner.
        adView.destroy();
        return true;
    }

    @Override
    public final boolean isViewAvailable() {
        return adView != null;
    }

    @Override
    public final int getAdHeight() {
        AdSize adSize = adView.getAdSize();
        // getHeightInPixels scales dp by screen density; for example, a 50 dp height on a
        // density-2 screen returns 100.
        if (adSize != null) {
            return adSize.getHeightInPixels(adView.getContext());
        } else {
            // WRAP_CONTENT is a negative layout constant rather than a pixel size, so callers can
            // get a negative value here.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public final int getAdWidth() {
        AdSize adSize = adView.getAdSize();
        if (adSize != null) {
            return adSize.getWidthInPixels(adView.getContext());
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public final View getRealBannerView() {
        return adView;
    }

    @Override
    public final boolean isUsingFullWidth() {
        AdSize adSize = adView.getAdSize();
        if (adSize != null) {
            return adSize.isFullWidth();
        } else {
            // With no size set, the banner is treated as not full width.
            return false;
        }
    }

    @Override
    public void onBannerAttachedToView() {
        // Delegates to the interface's default behaviour.
        BannerWrapper.super.onBannerAttachedToView();
    }

}
