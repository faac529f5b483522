package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;

/**
 * Callbacks for banner view events.
 */
public interface BannerCallbacks {

    void onBannerCreated(BannerView bannerView);

    /**
     * Attaching also passes an activity alongside the banner view.
     */
    void attachBanner(BannerView bannerView, Activity activity);

    void detachBanner(BannerView bannerView);
}
