package mediation.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;

/**
 * Places a banner over the activity's content, across the width of the screen, at the top or the
 * bottom as the banner options' position says.
 */
public final class DirectPopupContainer implements BannerCallbacks {

    public final InternalBannerOptions bannerOptions;

    public DirectPopupContainer(InternalBannerOptions bannerOptions) {
        this.bannerOptions = bannerOptions;
    }

    @Override
    public void onBannerCreated(BannerView bannerView) {
        // Nothing to prepare: the banner is placed when it attaches.
    }

    @Override
    public void attachBanner(BannerView bannerView, Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, bannerOptions.getPosition() | Gravity.CENTER_HORIZONTAL);
        content.addView(bannerView, params);
    }

    @Override
    public void detachBanner(BannerView bannerView) {
        ViewParent parent = bannerView.getParent();
        if (parent instanceof ViewManager) {
            ((ViewManager) parent).removeView(bannerView);
        }
    }
}
