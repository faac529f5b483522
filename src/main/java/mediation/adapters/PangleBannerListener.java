/*
 * Forwards Pangle banner interaction callbacks to the holder's AdDisplay. Showing reports an
 * impression, a click reports a click, and dismissal reports the ad as dismissed.
 */
package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;

import kotlin.jvm.internal.Intrinsics;

public final class PangleBannerListener implements PAGBannerAdInteractionListener {
    public final BannerAdHolder pangleAdapter;

    public PangleBannerListener(BannerAdHolder pangleBannerAdapter) {
        super();
        // Every callback dereferences the holder's adDisplay, so a null holder is rejected here at
        // construction rather than on the first callback.
        Intrinsics.checkNotNullParameter(pangleBannerAdapter, "pangleBannerAdapter");
        this.pangleAdapter = pangleBannerAdapter;
    }

    /**
     * The banner's display result is sent by BannerAdHolder.show(); being on screen counts as the
     * impression.
     */
    @Override
    public final void onAdShowed() {
        pangleAdapter.adDisplay.callImpressionReported();
    }

    @Override
    public final void onAdClicked() {
        pangleAdapter.adDisplay.callAdClicked();
    }

    @Override
    public final void onAdDismissed() {
        pangleAdapter.adDisplay.callAdDismissed();
    }
}
