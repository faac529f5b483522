/*
 * Binds a placement view model to a possibly reused row view. bind takes the view over from any
 * other binder recorded in its tag, looks up the request, show, label and status children, and
 * sets accessibility descriptions from the network name. It then records itself in the tag, runs
 * the subclass's onBind, enables the request button and pushes the view model through
 * updateViewModel. The view's tag is the shared state that decides which binder owns the view.
 */
package mediation.adapters;

import android.view.View;

import com.fyber.fairbid.sdk.R;

public abstract class PlacementViewBinder<VM extends PlacementObserver> {

    public final VM viewModel;
    public View rootView;
    public View requestButton;
    public View showButton;
    public View requestLabel;
    public View instanceStatus;

    public PlacementViewBinder(VM viewModel) {
        this.viewModel = viewModel;
    }

    public static void setButtonEnabled(View button, boolean isEnabled) {
        if (isEnabled) {
            // The background drawable and the enabled flag are switched together, so the look
            // matches the state.
            button.setBackgroundResource(R.drawable.fb_ts_button_background_default);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
            button.setEnabled(false);
        }
    }

    public final void bind(View rootView) {
        // A recycled view's tag may still point at the binder that last used it.
        PlacementViewBinder existingHolder = (PlacementViewBinder) rootView.getTag(R.id.fb_ts_traditional_placement_holder_key);
        if (
                existingHolder != null &&
                existingHolder != this
        ) {
            // The previous binder is unbound and its view references are cleared, so it can no
            // longer change views now owned by this binder. Rebinding the same binder skips this
            // step.
            existingHolder.onUnbind();
            existingHolder.rootView = null;
            existingHolder.requestButton = null;
            existingHolder.showButton = null;
            existingHolder.requestLabel = null;
            existingHolder.instanceStatus = null;
        }
        this.rootView = rootView;
        this.requestButton = rootView.findViewById(R.id.request);
        this.showButton = rootView.findViewById(R.id.show);
        this.requestLabel = rootView.findViewById(R.id.request_label);
        this.instanceStatus = rootView.findViewById(R.id.instance_status);

        requestButton.setContentDescription(viewModel.placementData.networkName + " request button");
        showButton.setContentDescription(viewModel.placementData.networkName + " show button");

        // Recording this binder lets the next bind on the same view find it and detach it.
        rootView.setTag(R.id.fb_ts_traditional_placement_holder_key, this);
        onBind();

        // Enabled after onBind, so onBind cannot leave it disabled; updateViewModel, which runs
        // next, still can.
        setButtonEnabled(requestButton, true);

        updateViewModel(viewModel);
    }

    public abstract void updateViewModel(VM viewModel);

    public abstract void onBind();

    public void onUnbind() {
    }
}
