package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;

/**
 * Callbacks for banner view events.
 */
public interface BannerCallbacks {

    void onBannerLoaded(BannerView bannerView);

    /**
     * A click also passes an activity alongside the banner view.
     */
    void onBannerClicked(BannerView bannerView, Activity activity);

    void onBannerDestroyed(BannerView bannerView);
}
