package mediation.adapters;

import android.os.Handler;

import java.util.Objects;

/**
 * Hands an analytics event to the tracker that queues and sends it.
 */
public final class EventDispatcher {

    /** The handler whose thread this dispatcher was made for. */
    public final Handler handler;

    public EventDispatcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * Checks that checkedEvent is not null (naming it by parameterName in the failure) and then
     * tracks event; sendImmediately sends it without waiting for the app to be in the foreground.
     * Callers pass the same event twice.
     */
    public static void dispatch(AnalyticsEventTracker tracker, AnalyticsEvent2 event, String parameterName,
                                AnalyticsEvent2 checkedEvent, boolean sendImmediately) {
        Objects.requireNonNull(checkedEvent, parameterName);
        tracker.trackEvent(event, sendImmediately);
    }
}
