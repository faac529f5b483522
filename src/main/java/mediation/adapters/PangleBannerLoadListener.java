package mediation.adapters;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;

/**
 * Pangle banner load listener bound to a single BannerAdHolder.
 */
public final class PangleBannerLoadListener implements PAGBannerAdLoadListener {

    public final BannerAdHolder adapter;

    public PangleBannerLoadListener(@NonNull BannerAdHolder adapter) {
        this.adapter = adapter;
    }
}
