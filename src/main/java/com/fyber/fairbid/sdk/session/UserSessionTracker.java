package com.fyber.fairbid.sdk.session;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Starts a session when the SDK starts (and again when the app comes back after a long pause),
 * notes when the app goes to the background, and counts the auctions of the open session.
 */
public final class UserSessionTracker {

    public final ScheduledExecutorService executorService;
    public final Utils.ClockHelper clockHelper;
    public final UserSessionManager userSessionManager;
    public final UserSessionStorage storage;

    public UserSessionTracker(ScheduledExecutorService executorService, Utils.ClockHelper clockHelper,
                              UserSessionManager userSessionManager, UserSessionStorage storage) {
        this.executorService = executorService;
        this.clockHelper = clockHelper;
        this.userSessionManager = userSessionManager;
        this.storage = storage;
    }

    public void start() {
        executorService.execute(userSessionManager::startNewSession);
    }

    public void trackBackground() {
        storage.saveLastBackgroundTime(Utils.ClockHelper.getCurrentTimeMillis());
    }

    /** The open session, or null before the first one started. */
    public UserSessionManager.UserSession getCurrentSession() {
        return userSessionManager.getCurrentSession();
    }

    /** Counts one more displayed ad of the ad type in the open session. */
    public void trackImpression(Constants.AdType adType) {
        UserSessionManager.UserSession session = userSessionManager.getCurrentSession();
        if (session != null) {
            session.trackImpression(adType);
        }
    }

    public void trackAuction() {
        UserSessionManager.UserSession session = userSessionManager.getCurrentSession();
        if (session != null) {
            session.trackAuction();
        }
    }
}
