// Stand-in for the ironSource SDK (not served here): a banner size in dp.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    /** The tablet size. */
    public static final ISBannerSize SMART = new ISBannerSize(728, 90);

    private final int width;
    private final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
