package com.fyber.fairbid.common.banner;

import android.view.View;

/**
 * A network's banner as the SDK handles it: the view to put on screen, its size, and how to
 * destroy it.
 */
public interface BannerWrapper {

    View getRealBannerView();

    /**
     * False when the network has no view to show (yet).
     */
    boolean isViewAvailable();

    /**
     * True when the banner spans the container's whole width instead of getAdWidth.
     */
    boolean isUsingFullWidth();

    /**
     * Width in pixels, or a ViewGroup.LayoutParams constant such as WRAP_CONTENT.
     */
    int getAdWidth();

    int getAdHeight();

    boolean canRefresh();

    boolean destroyBanner(boolean isRefresh);

    void setSizeChangeListener(OnSizeChangeListener listener);

    /**
     * Called once the banner view has been placed in its container.
     */
    default void onBannerAttachedToView() {
    }

    interface OnSizeChangeListener {
        void onSizeChange(int width, int height);
    }
}
