package com.fyber.fairbid.sdk.session;

import com.fyber.fairbid.internal.Utils;

import java.util.UUID;

/**
 * Opens user sessions: each has an id, its start time and its number among all sessions of the
 * app.
 */
public final class UserSessionManager {

    public final UserSessionStorage storage;
    public final Utils.ClockHelper clockHelper;
    private volatile UserSession currentSession;

    public UserSessionManager(UserSessionStorage storage, Utils.ClockHelper clockHelper) {
        this.storage = storage;
        this.clockHelper = clockHelper;
    }

    public UserSessionStorage getStorage() {
        return storage;
    }

    public UserSession startNewSession() {
        UserSession session = new UserSession(UUID.randomUUID().toString(), Utils.ClockHelper.getCurrentTimeMillis(),
                storage.incrementSessionCount());
        currentSession = session;
        return session;
    }

    /** The open session, or null before the first one. */
    public UserSession getCurrentSession() {
        return currentSession;
    }

    public static final class UserSession {
        public final String id;
        public final long startTime;
        public final int number;
        private int auctionCount;

        UserSession(String id, long startTime, int number) {
            this.id = id;
            this.startTime = startTime;
            this.number = number;
        }

        public synchronized void trackAuction() {
            auctionCount++;
        }
    }
}
