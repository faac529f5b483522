package com.fyber.fairbid.sdk.session;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;

import java.util.EnumMap;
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
        private final EnumMap<Constants.AdType, Integer> impressions = new EnumMap<>(Constants.AdType.class);

        UserSession(String id, long startTime, int number) {
            this.id = id;
            this.startTime = startTime;
            this.number = number;
        }

        public synchronized void trackAuction() {
            auctionCount++;
        }

        public synchronized void trackImpression(Constants.AdType adType) {
            Integer count = impressions.get(adType);
            impressions.put(adType, count == null ? 1 : count + 1);
        }

        /** How many ads of the ad type were displayed in this session so far. */
        public synchronized int impressionsFor(Constants.AdType adType) {
            Integer count = impressions.get(adType);
            return count == null ? 0 : count;
        }
    }
}
