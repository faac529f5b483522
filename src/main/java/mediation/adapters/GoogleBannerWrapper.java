/*
 * Adapts a Google AdView to the BannerWrapper interface, reporting its size in pixels and
 * destroying it on request. Size queries read the view's current AdSize each time, so they change
 * once a size is set.
 */
package mediation.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class GoogleBannerWrapper implements BannerWrapper {
    public final AdView adView;

    public GoogleBannerWrapper(@NonNull AdView banner) {
        this.adView = banner;
    }

    @Nullable
    @Override
    public final View getRealBannerView() {
        return adView;
    }

    @Override
    public final boolean isViewAvailable() {
        return (adView != null);
    }

    @Override
    public final boolean isUsingFullWidth() {
        AdSize adSize = adView.getAdSize();
        // A view with no size set yet reports that it does not use full width.
        return (adSize != null) ? adSize.isFullWidth() : false;
    }

    @Override
    public final int getAdWidth() {
        // -2 is returned while the view has no size; otherwise the size is converted to pixels
        // using the view's own context.
        int ads = -2;
        AdSize adSize = adView.getAdSize();
        if (adSize != null) {
            ads = adSize.getWidthInPixels(adView.getContext());
        }
        return ads;
    }

    @Override
    public final int getAdHeight() {
        // Same rule as the width: -2 until a size is set, pixels after.
        int ads = -2;
        AdSize adSize = adView.getAdSize();
        if (adSize != null) {
            ads = adSize.getHeightInPixels(adView.getContext());
        }
        return ads;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final boolean destroyBanner(boolean destroyInForeground) {
        adView.destroy();
        return true;
    }

    @Override
    public final void setSizeChangeListener(@Nullable BannerWrapper.OnSizeChangeListener listener) {
    }

    @Override
    public void onBannerAttachedToView() {
        // Defers to the interface's default behaviour.
        BannerWrapper.super.onBannerAttachedToView();
    }
}
