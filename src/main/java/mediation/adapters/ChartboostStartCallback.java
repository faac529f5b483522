package mediation.adapters;

import com.chartboost.sdk.callbacks.StartCallback;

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
}
