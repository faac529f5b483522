/*
 * Tracks user sessions from app pause and resume signals. Pausing marks the session as
 * backgrounded and sends a background event. Resuming measures how long the app was away, then
 * waits for the mediation config to load and continues on the manager's executor. There it reports
 * device ids and either starts a new session or reports a return to the foreground, depending on
 * the config's background timeout.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.AbstractFuture;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.user.UserInfo;

public final class SessionTracker implements PauseSignal.Listener {

    public final MediationManager mediationManager;

    public SessionTracker(MediationManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    @Override
    public final void onResume(PauseSignal pauseSignal) {
        long currentTimeMillis;
        long pauseStartMillis;
        // While still paused the duration runs up to now, otherwise up to the recorded resume time
        if (pauseSignal.paused.get()) {
            currentTimeMillis = System.currentTimeMillis();
            pauseStartMillis = pauseSignal.pauseStartTime;
        } else {
            currentTimeMillis = pauseSignal.lastStateChangeTime;
            pauseStartMillis = pauseSignal.pauseStartTime;
        }
        // Integer division truncates to whole seconds, so an absence of 2,999 ms gives 2.
        long elapsedSeconds = (currentTimeMillis - pauseStartMillis) / 1000;

        // The timeout and report URL are read only inside the listener, so they come from the
        // config once its loaded future completes.
        AbstractFuture future = mediationManager.mediationConfig.getLoadedFuture();
        MediationManager mediationManager = this.mediationManager;
        future.addListener(() -> {
            resumeSession(mediationManager, elapsedSeconds);
        }, 
        mediationManager.executorService);
    }

    @Override
    public final void onPause(PauseSignal pauseSignal) {
        mediationManager.userSessionTracker.trackBackground();
        MediationEventTracker analyticsReporter = mediationManager.analyticsReporter;
        String rawUserId = UserInfo.getRawUserId();
        AnalyticsEvent2 event = analyticsReporter.eventFactory.create(EventId.USER_SESSION_IN_BACKGROUND);
        event.extras.put("user_id", rawUserId);
        // The final argument is true here, whereas both resume events pass false.
        EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, true);
    }

    public static final void resumeSession(MediationManager mediationManager, long elapsedSeconds) {
        // Device ids are reported on every resume, before either branch runs.
        UserIdReporter.sendDeviceIds(mediationManager.mediationConfig.getReportActiveUserUrl(), mediationManager.executorService, ServiceLocator.INSTANCE.getAdvertisingIdProvider());

        // The comparison is strict: with a timeout value of 30, exactly 30 seconds away counts as
        // foreground, and 31 starts a new session.
        if (elapsedSeconds > mediationManager.mediationConfig.getSessionBackgroundTimeout()) {
            // The session tracker is restarted before NEW_USER_SESSION is sent.
            mediationManager.userSessionTracker.start();
            MediationEventTracker analyticsReporter = mediationManager.analyticsReporter;
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent2 event = analyticsReporter.eventFactory.create(EventId.NEW_USER_SESSION);
            event.extras.put("user_id", rawUserId);
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        } else {
            MediationEventTracker analyticsReporter = mediationManager.analyticsReporter;
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent2 event = analyticsReporter.eventFactory.create(EventId.USER_SESSION_IN_FOREGROUND);
            event.extras.put("user_id", rawUserId);
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        }
    }
}
