package mediation.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;

/**
 * Shows a banner of a Unity app in a popup window at the top or the bottom of the screen, above
 * the Unity player's view, which takes no child views. Hiding the banner takes the popup down
 * ({@link #detach}); showing it again attaches it anew.
 */
public final class UnityPopupContainer implements BannerCallbacks {

    public final InternalBannerOptions bannerOptions;
    public final DisplayHelper screenUtils;
    public final BannerController bannerController;
    private PopupWindow popupWindow;

    public UnityPopupContainer(InternalBannerOptions bannerOptions, DisplayHelper screenUtils,
                               BannerController bannerController) {
        this.bannerOptions = bannerOptions;
        this.screenUtils = screenUtils;
        this.bannerController = bannerController;
    }

    @Override
    public void onBannerCreated(BannerView bannerView) {
        // The popup is made when the banner attaches.
    }

    @Override
    public void attachBanner(BannerView bannerView, Activity activity) {
        detach(bannerView);
        ViewParent parent = bannerView.getParent();
        if (parent instanceof ViewManager) {
            ((ViewManager) parent).removeView(bannerView);
        }
        PopupWindow popup = new PopupWindow(bannerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popup;
        popup.showAtLocation(activity.getWindow().getDecorView(),
                bannerOptions.getPosition() | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void detachBanner(BannerView bannerView) {
        detach(bannerView);
    }

    /**
     * Takes the popup holding the banner off the screen, if it is up.
     */
    public void detach(BannerView bannerView) {
        PopupWindow popup = popupWindow;
        popupWindow = null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
