package reporting;

import mediation.adapters.ServiceLocator;

/**
 * Hears when the SDK start event (2000) did not get through: the server answered with an error,
 * or with no init timestamp. Each such failure is reported to analytics as an SDK start fail
 * event, carrying the status code (Integer.MIN_VALUE when there was none) and the message.
 */
public final class EventErrorTracker {

    private static final EventErrorTracker INSTANCE = new EventErrorTracker();

    private EventErrorTracker() {
    }

    public static EventErrorTracker getInstance() {
        return INSTANCE;
    }

    public void trackError(int statusCode, String errorMessage) {
        ServiceLocator.INSTANCE.getAnalyticsHub().sendSdkStartFail(statusCode, errorMessage);
    }
}
