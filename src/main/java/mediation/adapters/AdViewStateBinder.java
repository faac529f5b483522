/*
 * Keeps a placement's request and show controls in step with a CachedAdController. onBind
 * subscribes an observer and wires the two buttons to load and startDisplay, and onUnbind
 * unsubscribes. Observer updates and updateViewModel apply the same visibility and enablement
 * rules.
 */
package mediation.adapters;

import android.view.View;

import java.util.Observable;
import java.util.Observer;

public final class AdViewStateBinder extends PlacementViewBinder {

    public final Observer observer = (o, arg) -> onObservableChanged(o, arg);

    private void onObservableChanged(Observable o, Object data) {
        // Updates that arrive while no view is bound are dropped.
        if (rootView == null) {
            return;
        }
        PlacementObserver placement = (CachedAdController) o;

        // Update ready status
        if (placement.ready) {
            requestLabel.setVisibility(View.INVISIBLE);
            instanceStatus.setVisibility(View.VISIBLE);
        } else {
            requestLabel.setVisibility(View.VISIBLE);
            instanceStatus.setVisibility(View.INVISIBLE);
        }

        if (placement.readyState) {
            setButtonEnabled(showButton, true);
            setButtonEnabled(requestButton, false);
        } else {
            setButtonEnabled(showButton, false);
            setButtonEnabled(requestButton, true);
        }
    }

    public AdViewStateBinder(CachedAdController cachedAdController) {
        super(cachedAdController);
    }

    private void handleFirstClick(View v) {
        ((CachedAdController) viewModel).load();
    }

    private void handleSecondClick(View v) {
        ((CachedAdController) viewModel).startDisplay();
    }

    @Override
    public final void onBind() {
        ((CachedAdController) viewModel).addObserver(observer);
        requestButton.setOnClickListener(v -> handleFirstClick(v));
        showButton.setOnClickListener(v -> handleSecondClick(v));
    }

    @Override
    public final void onUnbind() {
       ((CachedAdController) viewModel).deleteObserver(observer);
    }

    @Override
    public final void updateViewModel(PlacementObserver viewModel) {
        // Unlike the observer path, this does not check rootView, so it expects the views to exist
        // already.
        PlacementObserver placement = (CachedAdController) viewModel;
        // Update ready status
        if (placement.ready) {
            requestLabel.setVisibility(View.INVISIBLE);
            instanceStatus.setVisibility(View.VISIBLE);
        } else {
            requestLabel.setVisibility(View.VISIBLE);
            instanceStatus.setVisibility(View.INVISIBLE);
        }

        if (placement.readyState) {
            setButtonEnabled(showButton, true);
            setButtonEnabled(requestButton, false);
        } else {
            setButtonEnabled(showButton, false);
            setButtonEnabled(requestButton, true);
        }
    }
}
