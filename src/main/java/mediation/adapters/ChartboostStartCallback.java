package mediation.adapters;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.fyber.fairbid.internal.Logger;

/**
 * Chartboost start callback bound to the given adapter.
 */
public final class ChartboostStartCallback implements StartCallback {
    /**
     * Adapter this callback is bound to, set once at construction.
     */
    public final ChartboostAdapter callback;

    public ChartboostStartCallback(ChartboostAdapter chartboostAdapter) {
        this.callback = chartboostAdapter;
    }

    /**
     * Completes the adapter's async start: started when there is no error.
     */
    @Override
    public final void onStartCompleted(StartError startError) {
        Logger.debug("ChartboostAdapter - onStartCompleted() called, error: " + startError);
        callback.getAdapterStarted().set(startError == null);
    }
}
