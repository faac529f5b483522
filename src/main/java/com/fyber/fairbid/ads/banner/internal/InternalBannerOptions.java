package com.fyber.fairbid.ads.banner.internal;

import android.view.Gravity;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.banner.BannerSize;

/**
 * Where and how one banner placement is shown: in the app's own container, or at the top or bottom
 * of the screen (a Gravity value), at which size, and whether it adapts to the available width.
 */
public final class InternalBannerOptions {

    private BannerSize bannerSize = BannerSize.SMART;
    private boolean adaptive;
    private ViewGroup container;
    private int position = Gravity.BOTTOM;
    private final RefreshMode refreshMode = RefreshMode.AUTO;

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    /**
     * The app's view to place the banner in, or null to place it at the position.
     */
    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public int getPosition() {
        return position;
    }

    public RefreshMode getRefreshMode() {
        return refreshMode;
    }

    /**
     * True when both options ask for the same banner and may differ only in where it goes.
     */
    public boolean equalsExceptPositionOrContainer(InternalBannerOptions other) {
        return other != null
                && bannerSize == other.bannerSize
                && adaptive == other.adaptive
                && refreshMode == other.refreshMode;
    }

    @Override
    public String toString() {
        return "InternalBannerOptions{size=" + bannerSize + ", adaptive=" + adaptive
                + ", container=" + container + ", position=" + position + ", refreshMode=" + refreshMode + "}";
    }

    /**
     * AUTO: the banner is refreshed by the SDK on the configured interval.
     */
    public enum RefreshMode {
        AUTO
    }
}
