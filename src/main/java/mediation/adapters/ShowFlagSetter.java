package mediation.adapters;

/**
 * An EventCallback that sets the shown flag of the given tracking state to true.
 */
public final class ShowFlagSetter implements EventCallback {

    /**
     * The traversal options are ignored; only the shown flag changes.
     */
    @Override
    public final void onResult(AdRequestOptions traversal, AdTrackingState eventData) {
        AdTrackingState adTrackingState = eventData;
        adTrackingState.adapter.shown = true;
    }
}
