package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;

/**
 * The app's options for a banner request, kept in the InternalBannerOptions the SDK reads.
 */
public final class BannerOptions {

    private final InternalBannerOptions internalOptions = new InternalBannerOptions();

    public BannerOptions withSize(BannerSize bannerSize) {
        internalOptions.setBannerSize(bannerSize);
        return this;
    }

    public BannerOptions setAdaptive(boolean adaptive) {
        internalOptions.setAdaptive(adaptive);
        return this;
    }

    public InternalBannerOptions getInternalOptions() {
        return internalOptions;
    }
}
