package mediation.adapters;

import com.fyber.fairbid.common.concurrency.AbstractFuture;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.user.UserInfo;

/**
 * Receives pause signal transitions: one callback reports the app going to background, and the
 * other decides between a new session and a continued one.
 */
public final class SessionTracker implements PauseSignal.a_2 {

    public final MediationManager mediationManager;

    public SessionTracker(MediationManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    @Override
    public final void a(PauseSignal pauseSignal) {
        long currentTimeMillis;
        long pauseStartMillis;
        // While still paused the duration runs up to now, otherwise up to the recorded resume time
        if (pauseSignal.b.get()) {
            currentTimeMillis = System.currentTimeMillis();
            pauseStartMillis = pauseSignal.d;
        } else {
            currentTimeMillis = pauseSignal.e;
            pauseStartMillis = pauseSignal.d;
        }
        // Integer division truncates, so 2,999 ms counts as 2 seconds.
        long elapsedSeconds = (currentTimeMillis - pauseStartMillis) / 1000;

        // Resume handling is deferred until the loaded future completes, so no session event is
        // sent before then.
        AbstractFuture future = MediationManager.m(mediationManager).getLoadedFuture();
        MediationManager mediationManager = this.mediationManager;
        future.addListener(() -> {
            resumeSession(mediationManager, elapsedSeconds);
        }, 
        MediationManager.h(mediationManager));
    }

    @Override
    public final void b(PauseSignal pauseSignal) {
        MediationManager.p(mediationManager).trackBackground();
        AnalyticsReporter analyticsReporter = MediationManager.c(mediationManager);
        String rawUserId = UserInfo.getRawUserId();
        AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(EventName.USER_SESSION_IN_BACKGROUND);
        event.customParams.put("user_id", rawUserId);
        EventSendingHelper.sendEvent(analyticsReporter.eventSender, event, "event", event, true);
    }

    /**
     * Device ids are reported on every resume, whatever the elapsed time.
     */
    public static final void resumeSession(MediationManager mediationManager, long elapsedSeconds) {
        ActiveUserReporter.sendDeviceIds(MediationManager.m(mediationManager).getReportActiveUserUrl(), MediationManager.h(mediationManager), ServiceLocator.instance.getUserInfoRepository());

        // The comparison is strict, so with a timeout of 30, a gap of 30 seconds continues the
        // session and 31 starts a new one.
        if (elapsedSeconds > MediationManager.m(mediationManager).getSessionBackgroundTimeout()) {
            MediationManager.p(mediationManager).start();
            AnalyticsReporter analyticsReporter = MediationManager.c(mediationManager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(EventName.NEW_USER_SESSION);
            event.customParams.put("user_id", rawUserId);
            EventSendingHelper.sendEvent(analyticsReporter.eventSender, event, "event", event, false);
        } else {
            AnalyticsReporter analyticsReporter = MediationManager.c(mediationManager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(EventName.USER_SESSION_IN_FOREGROUND);
            event.customParams.put("user_id", rawUserId);
            EventSendingHelper.sendEvent(analyticsReporter.eventSender, event, "event", event, false);
        }
    }
}
