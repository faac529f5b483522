/*
 * Banner callbacks for a view group supplied by the app. Attach adds the banner view to that group
 * filling both dimensions and centred horizontally, detach removes the view from whatever parent
 * holds it, and creation needs no work.
 */
package mediation.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import kotlin.jvm.internal.Intrinsics;

public final class ViewGroupBannerContainer implements BannerCallbacks {

    public final ViewGroup userView;

    public ViewGroupBannerContainer(final ViewGroup userView) {
        Intrinsics.checkNotNullParameter(userView, "userView");
        this.userView = userView;
    }

    @Override
    public final void onBannerCreated(final BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        // no need for this callback for ViewGroup containers
    }

    @Override
    public final void attachBanner(final BannerView bannerView, final Activity activity) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // FrameLayout params are built whatever the type of userView, and their gravity takes
        // effect only when the group honours FrameLayout params.
        final ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        ((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER_HORIZONTAL;
        // The banner always goes into userView, never into the passed activity.
        userView.addView(bannerView, params);
    }

    @Override
    public final void detachBanner(final BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        final ViewParent viewParent = bannerView.getParent();
        // Detach uses the view's current parent rather than userView; a view with no parent, or a
        // parent that is not a ViewManager, is left as it is.
        final ViewManager viewManager = viewParent instanceof ViewManager ? (ViewManager) viewParent : null;
        if (viewManager != null) {
            viewManager.removeView(bannerView);
        }
    }
}
