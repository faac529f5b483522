/*
 * Drives a banner placement screen from a BannerController2 model. onBind registers an observer on
 * the model and wires the two buttons. Whenever the model notifies, updateViewModel re-reads it,
 * toggles the status views, moves the model's banner view into the placeholder container and flips
 * which button is enabled. onUnbind empties the container and removes the same observer, so the
 * model stops updating a detached view.
 */
package mediation.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.sdk.R;

import java.util.Observable;
import java.util.Observer;

/**
 * Binds a BannerController2 to a placement view and rebinds whenever the observed model
 * notifies.
 */
public final class BannerViewHolder extends PlacementViewBinder<BannerController2> {
    public FrameLayout bannerContainer;
    /**
     * Kept in a field so that onUnbind passes deleteObserver the very instance that onBind
     * registered; a fresh lambda would not match it and would stay registered.
     */
    public final Observer adObserver;

    public BannerViewHolder(BannerController2 viewModel) {
        super(viewModel);
        this.adObserver = (observable, obj) -> onModelChanged(observable, obj);
    }

    private void onModelChanged(Observable observable, Object obj) {
        updateViewModel((BannerController2) observable);
    }

    /**
     * Request button handler: clears any banner already in the container before asking the model
     * to show a banner into the placeholder view.
     */
    private void onPrimaryClick(View view) {
        FrameLayout frameLayout = this.bannerContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        ((BannerController2) this.viewModel).showBanner((ViewGroup) this.rootView.findViewById(R.id.banner_placeholder));
    }

    /**
     * Show button handler: clears the container and then releases the model's banner.
     */
    private void onSecondaryClick(View view) {
        FrameLayout frameLayout = this.bannerContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        ((BannerController2) this.viewModel).releaseBanner(true);
    }

    @Override // mediation.adapters.PlacementViewBinder
    public final void updateViewModel(BannerController2 state) {
        // Before a root view exists there is nothing to update.
        View view = this.rootView;
        if (view == null) {
            return;
        }
        this.bannerContainer = (FrameLayout) view.findViewById(R.id.banner_placeholder);
        boolean loading = state.ready;
        // When the model's ready flag is set, the request label is hidden (INVISIBLE, 4) and the
        // instance status shown (VISIBLE, 0), and the reverse otherwise; INVISIBLE keeps the
        // view's layout space.
        if (loading) {
            this.requestLabel.setVisibility(4);
            this.instanceStatus.setVisibility(0);
        } else {
            this.requestLabel.setVisibility(0);
            this.instanceStatus.setVisibility(4);
        }
        BannerWrapper bannerWrapper = state.banner;
        if (bannerWrapper != null) {
            FrameLayout frameLayout = this.bannerContainer;
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                View realBannerView = bannerWrapper.getRealBannerView();
                ViewParent parent = realBannerView.getParent();
                // A View can have only one parent, so the banner is detached from its previous
                // parent first; otherwise addView would throw.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(realBannerView);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWrapper.getAdWidth(), bannerWrapper.getAdHeight());
                // 17 is Gravity.CENTER, which centres the banner inside the container at its ad
                // width and height.
                layoutParams.gravity = 17;
                this.bannerContainer.addView(realBannerView, layoutParams);
            }
            View showButton = this.showButton;
            // With a banner present, the show button is enabled and the request button disabled;
            // without one, the states are swapped. Both updates are skipped when there is no show
            // button.
            if (showButton != null) {
                PlacementViewBinder.setButtonEnabled(showButton, true);
                PlacementViewBinder.setButtonEnabled(this.requestButton, false);
                return;
            }
            return;
        }
        View showButton2 = this.showButton;
        if (showButton2 != null) {
            PlacementViewBinder.setButtonEnabled(showButton2, false);
            PlacementViewBinder.setButtonEnabled(this.requestButton, true);
        }
    }

    @Override // mediation.adapters.PlacementViewBinder
    public final void onBind() {
        ((BannerController2) this.viewModel).addObserver(this.adObserver);
        this.requestButton.setOnClickListener(view -> onPrimaryClick(view));
        this.showButton.setOnClickListener(view -> onSecondaryClick(view));
    }

    @Override // mediation.adapters.PlacementViewBinder
    public final void onUnbind() {
        FrameLayout frameLayout = this.bannerContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        this.bannerContainer = null;
        ((BannerController2) this.viewModel).deleteObserver(this.adObserver);
    }
}
