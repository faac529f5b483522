package mediation.adapters;

/**
 * Sets the loading flag of the tracked request.
 */
public final class LoadingFlagSetter implements EventCallback {
    @Override
    public final void onResult(AdRequestOptions options, AdTrackingState data) {
        // Options are ignored. The tracked adapter is always marked as loading.
        data.adapter.loading = true;
    }
}
