package com.fyber.fairbid.internal;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's log. Every line goes to android.util.Log under one tag. Debug, info and trace lines
 * are written only while debug logging is enabled for that tag (for example with
 * {@code adb shell setprop log.tag.AdMediation DEBUG}); warnings and errors are always written.
 */
public final class Logger {

    public static final String TAG = "AdMediation";

    /**
     * A message that is built only when it is going to be logged.
     */
    public interface LazyMessage {
        String get();
    }

    private Logger() {
    }

    /**
     * Whether debug output is on. Adapters read it once at start to set their own SDK's log level.
     */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String message) {
        if (isEnabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /**
     * Formats with {@link String#format} in a fixed English locale, only when the line is logged.
     */
    public static void debug(String format, Object... args) {
        if (isEnabled()) {
            Log.d(TAG, String.format(Locale.ENGLISH, format, args));
        }
    }

    /**
     * The message is computed only when debug output is on.
     */
    public static void debug(LazyMessage message) {
        if (isEnabled()) {
            Log.d(TAG, String.valueOf(message.get()));
        }
    }

    public static void info(String message) {
        if (isEnabled()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    /**
     * Logs a caught throwable with its stack trace, at debug level.
     */
    public static void trace(Throwable throwable) {
        if (isEnabled()) {
            Log.d(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
