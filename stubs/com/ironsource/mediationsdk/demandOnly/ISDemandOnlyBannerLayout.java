// Stand-in for the ironSource SDK (not served here): the layout a demand-only banner is loaded into; the banner is a plain view whose clicks go to the listener.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;
    private View bannerView;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() {
        return listener;
    }

    /** The loaded banner, null until a load filled. */
    public View getBannerView() {
        return bannerView;
    }

    /** Puts a banner of the layout's size in it; called by IronSource on a fill. */
    public void attachBanner(String instanceId) {
        removeBanner();
        float density = getResources().getDisplayMetrics().density;
        View view = new View(getContext());
        view.setMinimumWidth((int) (size.getWidth() * density + 0.5f));
        view.setMinimumHeight((int) (size.getHeight() * density + 0.5f));
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onBannerAdClicked(instanceId);
            }
        });
        bannerView = view;
        addView(view);
    }

    public void removeBanner() {
        removeAllViews();
        bannerView = null;
    }
}
