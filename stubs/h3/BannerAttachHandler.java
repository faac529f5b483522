// Stand-in for the marketplace SDK (not served here): what happens when a banner was placed in its container; nothing by default.
package h3;

import com.fyber.fairbid.common.banner.BannerWrapper;

public final class BannerAttachHandler {
    private BannerAttachHandler() {
    }

    public static void onAttached(BannerWrapper bannerWrapper) {
    }
}
