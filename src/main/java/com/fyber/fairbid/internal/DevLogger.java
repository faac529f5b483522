package com.fyber.fairbid.internal;

import android.util.Log;

/**
 * Messages meant for the app developer. Unlike {@link Logger}'s debug output they are always
 * written, whatever the log settings.
 */
public final class DevLogger {

    private DevLogger() {
    }

    public static void error(Throwable throwable, String message) {
        Log.e(Logger.TAG, message, throwable);
    }
}
