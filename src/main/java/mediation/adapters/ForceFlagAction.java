/*
 * Event callback that sets the adapter's forceFlag on the tracking state for every result,
 * ignoring the event itself.
 */
package mediation.adapters;

public final class ForceFlagAction implements EventCallback {

        @Override
        public final void onResult(AdRequestOptions event, AdTrackingState state) {
            // Force the flag
            state.adapter.forceFlag = true;
        }

    }
