/*
 * Persists a running session count and the last background time in SharedPreferences, with the
 * Companion opening the private preferences file they live in.
 */
package com.fyber.fairbid.sdk.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user-session counters across app starts.
 */
public final class UserSessionStorage {

    public static final Companion Companion = new Companion();

    private static final String KEY_SESSION_COUNT = "session_count";
    private static final String KEY_LAST_BACKGROUND_TIME = "last_background_time";

    public final SharedPreferences preferences;

    public UserSessionStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Counts one more session and returns the new count. */
    public synchronized int incrementSessionCount() {
        // Being synchronized, the read and write cannot interleave, so concurrent callers get
        // distinct counts; the first call returns 1, and apply updates the in-memory preferences
        // at once while writing to disk in the background.
        int count = preferences.getInt(KEY_SESSION_COUNT, 0) + 1;
        preferences.edit().putInt(KEY_SESSION_COUNT, count).apply();
        return count;
    }

    public void saveLastBackgroundTime(long timeMillis) {
        preferences.edit().putLong(KEY_LAST_BACKGROUND_TIME, timeMillis).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The private preferences the session data lives in. */
        public SharedPreferences sharedPrefs(Context context) {
            // Calls with the same context open the same named file.
            return context.getSharedPreferences("fairbid.user_sessions", Context.MODE_PRIVATE);
        }
    }
}
