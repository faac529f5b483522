// Stand-in for the ironSource SDK (not served here): the switch of the SDK's own logging.
package com.ironsource.sdk.utils;

public final class Logger {
    private static volatile int loggingMode;

    private Logger() {
    }

    public static void enableLogging(int mode) {
        loggingMode = mode;
    }
}
